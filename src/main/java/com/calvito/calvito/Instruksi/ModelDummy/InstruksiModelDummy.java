/*
 * A parcelable value object that carries one instruction row, or a date header when section is
 * true, between screens. The constructor replaces a null photo URL with an empty string and copies
 * the feedback list, so the object never holds the caller's own list. writeToParcel and the Parcel
 * constructor read and write the same seventeen fields in the same order. CREATOR uses that
 * constructor to rebuild the object on the receiving side.
 */
package com.calvito.calvito.Instruksi.ModelDummy;

import android.os.Parcel;
import android.os.Parcelable;

import com.calvito.calvito.ModelService.Instruksi.ListInstruksi.InstructionFeedBack;

import java.util.ArrayList;
import java.util.List;

/**
 * One row of the instruction lists (or, with section set, a date header), handed to the detail
 * screens as the "data" extra.
 */
public class InstruksiModelDummy implements Parcelable {
    public int id;
    public String pengirim;
    private String photoUrl;
    private List<String> image;
    public String kategori;
    public String perihal;
    public String keterangan;
    public String tanggal;
    public String bulan;
    public String tahun;
    public String jam;
    public int read;
    public int needFeedback;
    public boolean section;
    private List<InstructionFeedBack> feedbacks;
    public int started;
    public int ended;

    /**
     * The feedbacks parameter accepts a list of any InstructionFeedBack subtype, such as
     * InstructionFeedBackWorker, and passes it through setInstructionFeedBackList, which copies
     * it.
     */
    public InstruksiModelDummy(int id, String pengirim, String photoUrl, List<String> image, String kategori,
                               String perihal, String keterangan, String tanggal, String bulan, String tahun,
                               String jam, int read, int needFeedback, boolean section,
                               List<? extends InstructionFeedBack> feedbacks, int started, int ended) {
        this.id = id;
        this.pengirim = pengirim;
        // the detail screen shows the layout's picture for an empty URL
        this.photoUrl = photoUrl == null ? "" : photoUrl;
        this.image = image;
        this.kategori = kategori;
        this.perihal = perihal;
        this.keterangan = keterangan;
        this.tanggal = tanggal;
        this.bulan = bulan;
        this.tahun = tahun;
        this.jam = jam;
        this.read = read;
        this.needFeedback = needFeedback;
        this.section = section;
        setInstructionFeedBackList(feedbacks);
        this.started = started;
        this.ended = ended;
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them. A field added to one method
     * must be added at the same position in the other, or every later value is read into the wrong
     * field.
     */
    protected InstruksiModelDummy(Parcel in) {
        id = in.readInt();
        pengirim = in.readString();
        photoUrl = in.readString();
        image = in.createStringArrayList();
        kategori = in.readString();
        perihal = in.readString();
        keterangan = in.readString();
        tanggal = in.readString();
        bulan = in.readString();
        tahun = in.readString();
        jam = in.readString();
        read = in.readInt();
        needFeedback = in.readInt();
        // The boolean travels as a single byte: 1 for true, 0 for false.
        section = in.readByte() != 0;
        // readList fills a list it is given rather than returning one, so the list must exist
        // first. After unparcelling, feedbacks is therefore a non-null list.
        feedbacks = new ArrayList<>();
        // writeList stores each element together with its class, so reading needs a class loader
        // that can find InstructionFeedBack and its subclasses.
        in.readList(feedbacks, InstructionFeedBack.class.getClassLoader());
        started = in.readInt();
        ended = in.readInt();
    }

    /**
     * Parcelable requires this static CREATOR so that an Intent extra or Bundle can rebuild the
     * object.
     */
    public static final Creator<InstruksiModelDummy> CREATOR = new Creator<InstruksiModelDummy>() {
        @Override
        public InstruksiModelDummy createFromParcel(Parcel in) {
            return new InstruksiModelDummy(in);
        }

        @Override
        public InstruksiModelDummy[] newArray(int size) {
            return new InstruksiModelDummy[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because no field is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(pengirim);
        dest.writeString(photoUrl);
        dest.writeStringList(image);
        dest.writeString(kategori);
        dest.writeString(perihal);
        dest.writeString(keterangan);
        dest.writeString(tanggal);
        dest.writeString(bulan);
        dest.writeString(tahun);
        dest.writeString(jam);
        dest.writeInt(read);
        dest.writeInt(needFeedback);
        dest.writeByte((byte) (section ? 1 : 0));
        dest.writeList(feedbacks);
        dest.writeInt(started);
        dest.writeInt(ended);
    }

    public int getId() {
        return id;
    }

    public String getPengirim() {
        return pengirim;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public List<String> getImage() {
        return image;
    }

    public String getKategori() {
        return kategori;
    }

    public String getPerihal() {
        return perihal;
    }

    public String getKeterangan() {
        return keterangan;
    }

    public String getTanggal() {
        return tanggal;
    }

    public String getBulan() {
        return bulan;
    }

    public String getTahun() {
        return tahun;
    }

    public String getJam() {
        return jam;
    }

    public int getRead() {
        return read;
    }

    /**
     * Returns the same read field as getRead.
     */
    public int getIsRead() {
        return read;
    }

    public int getNeedFeedback() {
        return needFeedback;
    }

    public void setNeedFeedback(int needFeedback) {
        this.needFeedback = needFeedback;
    }

    public int getStarted() {
        return started;
    }

    public int getEnded() {
        return ended;
    }

    public List<InstructionFeedBack> getInstructionFeedBackList() {
        return feedbacks;
    }

    /**
     * A null list stays null. Otherwise the entries are copied into a new ArrayList, which also
     * turns the wildcard-typed argument into a List<InstructionFeedBack>.
     */
    public void setInstructionFeedBackList(List<? extends InstructionFeedBack> feedbacks) {
        this.feedbacks = feedbacks == null ? null : new ArrayList<>(feedbacks);
    }

    /**
     * Feedback entry type of the "instructions I sent" rows, which carry no feedback of their own.
     */
    public static class InstructionFeedBackWorker extends InstructionFeedBack {
    }
}
