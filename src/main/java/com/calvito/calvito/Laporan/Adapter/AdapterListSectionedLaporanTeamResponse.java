/*
 * Shows team-response records in the same two-kind row layout as the report adapter, with each
 * record's section flag deciding whether its position is a date header or a card. The caller's
 * list is kept by reference, so insertItem, addItem and clearItems change it and then notify
 * RecyclerView. A card puts personnel name, on-duty officer, office activity and guard area into
 * the report card's views. It takes hour, day and month from createdAt through AppUtil helpers.
 * Clicks pass the record and its current position to the registered listener.
 */
package com.calvito.calvito.Laporan.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calvito.calvito.ApiService.AppUtil;
import com.calvito.calvito.ModelService.Report.ListReport.TeamResponse.ListTeamResponse;
import com.calvito.calvito.R;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

public class AdapterListSectionedLaporanTeamResponse extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    private Context ctx;
    /**
     * The constructor swaps this for the caller's list, so changes made through this adapter also
     * show up in that list.
     */
    private List<ListTeamResponse> items = new ArrayList<>();

    /**
     * These are the view-type codes. onCreateViewHolder tests only for VIEW_ITEM, so every other
     * code builds a header holder.
     */
    private final int VIEW_ITEM = 1;
    private final int VIEW_SECTION = 0;

    /**
     * This stays null until setOnItemClickListener runs, and clicks do nothing in the meantime.
     */
    private OnItemClickListener mOnItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(View view, ListTeamResponse obj, int pos);
    }

    public void setOnItemClickListener(final OnItemClickListener mItemClickListener) {
        this.mOnItemClickListener = mItemClickListener;
    }

    // Provide a suitable constructor (depends on the kind of dataset)
    public AdapterListSectionedLaporanTeamResponse(Context context, List<ListTeamResponse> items) {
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
        if (viewType == VIEW_ITEM) {
            // Reuses the report layouts, so the view ids keep the report's names even though they
            // hold team-response fields.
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
        // Header and card records come from the same list. A header record needs only createdAt,
        // while a card reads several getters.
        final ListTeamResponse p = items.get(position);


        DateTimeZone location = DateTimeZone.getDefault();
        long millis = Long.valueOf(DateTime.now().getMillis());
        long off = location.getOffset(millis);

        String offSet = Long.toString(TimeUnit.MILLISECONDS.toHours(off));
        // Card holders are filled below. Any other holder is a header, whose title is day, month
        // and year from createdAt joined by single spaces.
        if (holder instanceof OriginalViewHolder) {
            final OriginalViewHolder vItem = (OriginalViewHolder) holder;

            // Hour, day and month all come from the same createdAt text, so its format must suit
            // every AppUtil helper used here.
            String timeString = p.getCreatedAt();
            vItem.txtJam.setText(AppUtil.getHourFromStringFormat(timeString));


            // The category slot shows the personnel's full name, and the subject slot shows a
            // labelled officer name.
            vItem.txtKategori.setText(p.getPersonnelCompleteName());
            vItem.txtPerihal.setText("Petugas Jaga : "+p.getNamaPetugas());
            vItem.txtKeterangan.setText(p.getAktivitasKantor());
            vItem.txtTanggal.setText(AppUtil.getDateFromStringFormat(p.getCreatedAt()));
            vItem.txtBulan.setText(AppUtil.getMonthFromStringFormat(p.getCreatedAt()));
            // String.valueOf always passes text to setText. If the area is numeric, this keeps
            // setText from reading it as a string resource id.
            vItem.txtPengirim.setText(String.valueOf(p.getAreaPenjagaan()));
            vItem.lyt_parent.setOnClickListener(view -> {
                int pos = vItem.getAdapterPosition();
                if (mOnItemClickListener != null && pos != RecyclerView.NO_POSITION) {
                    // Uses the holder's current position at click time.
                    mOnItemClickListener.onItemClick(view, items.get(pos), pos);
                }
            });
        } else {
            ((SectionViewHolder) holder).title_section.setText(AppUtil.getDateFromStringFormat(p.getCreatedAt())+" " + AppUtil.getMonthFromStringFormat(p.getCreatedAt())+" " + AppUtil.getYearFromStringFormat(p.getCreatedAt()) );
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // A false section flag gives a card (1), and a true flag gives a header (0).
        return !items.get(position).getSection() ? VIEW_ITEM : VIEW_SECTION;
    }

    // Insert a new item to the RecyclerView on a predefined position
    public void insertItem(int position, ListTeamResponse data) {
        items.add(position, data);
        // Announces only the new slot, so RecyclerView shifts the later rows without rebinding
        // them.
        notifyItemInserted(position);
    }

    public void addItem(ListTeamResponse data) {
        // Appends the record at the end and rebinds every visible row.
        items.add(data);
        notifyDataSetChanged();
    }

    // Remove all items from the RecyclerView
    public void clearItems() {

            // Empties the shared list and redraws all rows. Unlike the report adapter, nothing
            // here is wrapped in a try block.
            items.clear();
            notifyDataSetChanged();

    }
}
