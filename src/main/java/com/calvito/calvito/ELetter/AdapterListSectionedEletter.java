/*
 * Feeds a RecyclerView a flat list of Laporan records in which some entries are section headers
 * and the rest are letters. getItemViewType reads each record's section flag, and
 * onCreateViewHolder inflates the matching layout. onBindViewHolder then fills either a date
 * heading or the letter's fields, time and sender. Clicks on a letter row go to the listener set
 * through setOnItemClickListener. The adapter reads and changes the very list passed to the
 * constructor, so insertItem, addItem and clearItems also change the caller's list.
 */
package com.calvito.calvito.ELetter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calvito.calvito.Laporan.ModelDummy.Laporan;
import com.calvito.calvito.R;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class AdapterListSectionedEletter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * These are the view type codes returned by getItemViewType and checked in onCreateViewHolder;
     * any code other than VIEW_ITEM produces a section holder.
     */
    private final int VIEW_ITEM = 1;
    private final int VIEW_SECTION = 0;

    private List<Laporan> items = new ArrayList<>();

    private Context ctx;
    private OnItemClickListener mOnItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(View view, Laporan obj, int pos);
    }

    public void setOnItemClickListener(final OnItemClickListener mItemClickListener) {
        this.mOnItemClickListener = mItemClickListener;
    }

    public static class SectionViewHolder extends RecyclerView.ViewHolder {
        public TextView title_section;

        public SectionViewHolder(View v) {
            super(v);
            title_section = (TextView) v.findViewById(R.id.title_section);
        }
    }


    public class OriginalViewHolder extends RecyclerView.ViewHolder {

        public TextView txtKategori;
        public TextView txtPerihal;
        public TextView txtKeterangan;
        public TextView txtBulan;
        public TextView txtTanggal;
        public TextView txtJam;
        public View lyt_parent;
        public TextView txtPengirim;
        public TextView txtPenerima;


        public OriginalViewHolder(View v) {
            super(v);
            txtKategori = (TextView) v.findViewById(R.id.txtKategori);
            txtPerihal = (TextView) v.findViewById(R.id.txtPerihal);
            txtKeterangan = (TextView) v.findViewById(R.id.txtKeterangan);
            txtBulan = (TextView) v.findViewById(R.id.txtBulan);
            txtTanggal = (TextView) v.findViewById(R.id.txtTanggal);
            txtJam = (TextView) v.findViewById(R.id.txtJam);
            lyt_parent = (View) v.findViewById(R.id.lyt_parent);
            txtPengirim = v.findViewById(R.id.txtPengirim);
            txtPenerima = v.findViewById(R.id.labelPenerima);
        }
    }

    public AdapterListSectionedEletter(Context ctx, List<Laporan> l) {
        // Keeps the caller's list reference rather than a copy, so later edits from either side
        // show up here but need a notify call to redraw.
        this.items = l;
        this.ctx = ctx;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh;
        if (viewType == VIEW_ITEM) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_eletter, parent, false);
            vh = new OriginalViewHolder(v);
        } else {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_section_laporan, parent, false);
            vh = new SectionViewHolder(v);
        }
        return vh;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        final Laporan d = items.get(position);


        long sekarang = DateTime.now().getMillis();
        DateTimeZone timeZone = DateTimeZone.getDefault();
        long offsetZone = timeZone.getOffset(sekarang);

        String hourDifference = Long.toString(TimeUnit.MILLISECONDS.toHours(offsetZone));

        if (holder instanceof OriginalViewHolder) {

            final OriginalViewHolder vItem = (OriginalViewHolder) holder;

            String jam = d.jam;


            DateTimeFormatter fmt = DateTimeFormat.forPattern("HH:mm");
            // Parsing with the HH:mm pattern and cutting LocalTime's toString output to five
            // characters normalises the time: "09:05" becomes "09:05:00.000" and then "09:05". If
            // parsing fails, the exception is printed and txtJam keeps whatever text the reused
            // holder already had.
            try {
                //just for tranform to string.
                String outputjam = fmt.parseLocalTime(jam).toString().substring(0, 5);
                vItem.txtJam.setText(outputjam);
            } catch (Exception e) {
                e.printStackTrace();
            }

            vItem.txtKategori.setText(d.kategori);
            vItem.txtPerihal.setText(d.perihal);
            vItem.txtKeterangan.setText(d.keterangan);
            vItem.txtTanggal.setText(d.tanggal);
            vItem.txtBulan.setText(d.bulan);
            vItem.txtPengirim.setText("Pengirim : " + d.getPengirim());
            vItem.txtPenerima.setText(d.getReceiver());


            // The position is read when the click happens, not when the row is bound, so rows
            // shifted by insertItem still report their current index. NO_POSITION is skipped
            // because the row may be in the middle of removal or not yet laid out.
            vItem.lyt_parent.setOnClickListener(view -> {
                int pos = vItem.getAdapterPosition();
                if (mOnItemClickListener != null && pos != RecyclerView.NO_POSITION) {
                    mOnItemClickListener.onItemClick(view, items.get(pos), pos);
                }
            });

        } else {
            SectionViewHolder vSection = (SectionViewHolder) holder;
            // A section record supplies only its date parts, which are joined with spaces to form
            // the heading.
            String txt_section = d.tanggal + " " + d.bulan + " " + d.tahun;
            vSection.title_section.setText(txt_section);
        }

    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // A record whose section flag is false becomes a letter row; true makes it a heading.
        return (items.get(position).section == false) ? VIEW_ITEM : VIEW_SECTION;
    }

    public void insertItem(int pos, Laporan da) {
        items.add(pos, da);
        // Only the new slot is announced, so rows after pos shift with animation instead of all
        // being rebound.
        notifyItemInserted(pos);
    }

    public void addItem(Laporan da) {
        items.add(da);
        // Appending notifies the whole data set, which rebinds every visible row.
        notifyDataSetChanged();
    }

    public void clearItems() {
        try {
            items.clear();
            notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
