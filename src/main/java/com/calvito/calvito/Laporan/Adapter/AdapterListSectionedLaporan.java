/*
 * Renders a flat list of report entries in a RecyclerView whose rows are either date section
 * headers or report cards, chosen per position by each entry's section flag. The adapter shares
 * the caller's list, so the insert, add and clear methods change that same list and then notify
 * RecyclerView. Binding fills a card with category, subject, note, day, month, a sender line and
 * an hour-minute time. It also sets a click handler that passes the entry and its position to the
 * registered listener. A header shows day, month and year.
 */
package com.calvito.calvito.Laporan.Adapter;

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
import org.joda.time.LocalTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class AdapterListSectionedLaporan extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    private Context ctx;
    /**
     * The constructor replaces this with the caller's own list, so adds and removals made here
     * also change that list.
     */
    private List<Laporan> items = new ArrayList<>();

    /**
     * These are the view-type codes returned by getItemViewType. onCreateViewHolder checks only
     * for VIEW_ITEM, so any other code gets a section header.
     */
    private final int VIEW_ITEM = 1;
    private final int VIEW_SECTION = 0;

    /**
     * This stays null until setOnItemClickListener is called, and clicks are ignored while it is
     * null.
     */
    private OnItemClickListener mOnItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(View view, Laporan obj, int pos);
    }

    public void setOnItemClickListener(final OnItemClickListener mItemClickListener) {
        this.mOnItemClickListener = mItemClickListener;
    }

    // Provide a suitable constructor (depends on the kind of dataset)
    public AdapterListSectionedLaporan(Context context, List<Laporan> items) {
        this.items = items;
        ctx = context;
    }

    public static class SectionViewHolder extends RecyclerView.ViewHolder {
        public TextView title_section;

        public SectionViewHolder(View view) {
            super(view);
            title_section = (TextView) view.findViewById(R.id.title_section);
        }
    }

    /**
     * Holds a card row; its views are looked up once per inflated row and reused on every rebind.
     */
    public class OriginalViewHolder extends RecyclerView.ViewHolder {
        public TextView txtKategori;
        public TextView txtPerihal;
        public TextView txtPengirim;
        public TextView txtKeterangan;
        public TextView txtBulan;
        public TextView txtTanggal;
        public TextView txtJam;
        public View lyt_parent;

        public OriginalViewHolder(View view) {
            super(view);
            txtKategori = (TextView) view.findViewById(R.id.txtKategori);
            txtPerihal = (TextView) view.findViewById(R.id.txtPerihal);
            txtKeterangan = (TextView) view.findViewById(R.id.txtKeterangan);
            txtBulan = (TextView) view.findViewById(R.id.txtBulan);
            txtTanggal = (TextView) view.findViewById(R.id.txtTanggal);
            txtJam = (TextView) view.findViewById(R.id.txtJam);
            lyt_parent = (View) view.findViewById(R.id.lyt_parent);
            txtPengirim = (TextView) view.findViewById(R.id.txtPengirim);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh;
        // Cards use item_laporan and headers use item_section_laporan. Both are inflated with
        // attachToRoot false so that RecyclerView can attach them itself.
        if (viewType == VIEW_ITEM) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_laporan, parent, false);
            vh = new OriginalViewHolder(v);
        } else {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_section_laporan, parent, false);
            vh = new SectionViewHolder(v);
        }
        return vh;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // Header and card rows read from the same list: a header entry supplies tanggal, bulan and
        // tahun, and a card entry supplies the card fields.
        final Laporan p = items.get(position);


        DateTimeZone location = DateTimeZone.getDefault();
        long millis = Long.valueOf(DateTime.now().getMillis());
        long off = location.getOffset(millis);

        String offSet = Long.toString(TimeUnit.MILLISECONDS.toHours(off));
        // Card holders get every field and a click handler. Any other holder is a header, whose
        // title joins day, month and year with single spaces.
        if (holder instanceof OriginalViewHolder) {
            final OriginalViewHolder vItem = (OriginalViewHolder) holder;

            String timeString = p.jam;
            // The time text must be 24-hour hours and minutes. For "14:30", Joda yields a
            // LocalTime whose ISO string is "14:30:00.000", and its first five characters give
            // "14:30" back.
            DateTimeFormatter formatter = DateTimeFormat.forPattern("HH:mm");
            try {
                LocalTime offsetDateTime = formatter.parseLocalTime(timeString);
                vItem.txtJam.setText(offsetDateTime.toString().substring(0,5));

            } catch (Exception e) {
                // If the time text does not parse, the stack trace is printed, txtJam is not set
                // here, and the remaining fields are still bound.
                e.printStackTrace();
            }


            vItem.txtKategori.setText(p.kategori);
            vItem.txtPerihal.setText(p.perihal);
            vItem.txtKeterangan.setText(p.keterangan);
            vItem.txtTanggal.setText(p.tanggal);
            vItem.txtBulan.setText(p.bulan);
            vItem.txtPengirim.setText("Pengirim : "+p.getPengirim());
            // The lambda reads the holder's current adapter position at click time, so inserts
            // without rebinding still report the right index.
            vItem.lyt_parent.setOnClickListener(view -> {
                int pos = vItem.getAdapterPosition();
                if (mOnItemClickListener != null && pos != RecyclerView.NO_POSITION) {
                    mOnItemClickListener.onItemClick(view, items.get(pos), pos);
                }
            });
        } else {
            ((SectionViewHolder) holder).title_section.setText(p.tanggal+" " + p.bulan+" " + p.tahun );
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // An entry whose section flag is false is a card (1); a true flag makes it a header (0).
        return !items.get(position).section ? VIEW_ITEM : VIEW_SECTION;
    }

    // Insert a new item to the RecyclerView on a predefined position
    public void insertItem(int position, Laporan data) {
        items.add(position, data);
        // Only the new slot is announced; rows already bound after it are not rebound.
        notifyItemInserted(position);
    }

    /**
     * Appends the entry at the end and rebinds every visible row instead of announcing a single
     * insert.
     */
    public void addItem(Laporan data) {
        items.add(data);
        notifyDataSetChanged();
    }

    // Remove all items from the RecyclerView
    public void clearItems() {
        // Empties the shared list and redraws it. Any exception is caught, and only its stack
        // trace is printed.
        try {
            items.clear();
            notifyDataSetChanged();
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
