/*
 * Shows a list of instructions grouped under date headers, with header and instruction rows mixed
 * in one list. The section flag of each InstruksiModelDummy chooses the layout. Section entries
 * show their day, month and year joined together, while other entries show an instruction card
 * whose colours follow the category. Card taps are passed to the registered OnItemClickListener
 * along with the entry at the holder's current adapter position.
 */
package com.calvito.calvito.Instruksi.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.calvito.calvito.Instruksi.ModelDummy.InstruksiModelDummy;
import com.calvito.calvito.R;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.LocalTime;
import org.joda.time.format.DateTimeFormat;

import timber.log.Timber;

public class AdapterListSectionedInstruction extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final int VIEW_SECTION = 0;
    private final int VIEW_ITEM = 1;
    /**
     * Mixed list: entries with section set are headers and all others are instruction cards; the
     * adapter works on the caller's list.
     */
    private List<InstruksiModelDummy> items;

    /**
     * Null until setOnItemClickListener is called; until then, card taps do nothing.
     */
    private OnItemClickListener mOnItemClickListener;
    private Context ctx;

    public interface OnItemClickListener {
        void onItemClick(View view, InstruksiModelDummy obj, int pos);
    }

    public void setOnItemClickListener(final OnItemClickListener mItemClickListener) {
        this.mOnItemClickListener = mItemClickListener;
    }

    public static class SectionViewHolder extends RecyclerView.ViewHolder {

        public TextView title_section;

        public SectionViewHolder(View v) {
            super(v);
            title_section  = (TextView) v.findViewById(R.id.title_section);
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
        public LinearLayout urgency;
        public TextView txtPengirim;

        public OriginalViewHolder(View v) {
            super(v);
            txtKategori  = (TextView) v.findViewById(R.id.txtKategori);
            txtPerihal   = (TextView) v.findViewById(R.id.txtPerihal);
            txtKeterangan= (TextView) v.findViewById(R.id.txtKeterangan);
            txtBulan     = (TextView) v.findViewById(R.id.txtBulan);
            txtTanggal   = (TextView) v.findViewById(R.id.txtTanggal);
            txtJam       = (TextView) v.findViewById(R.id.txtJam);
            lyt_parent   = v.findViewById(R.id.lyt_parent);
            urgency      = (LinearLayout) v.findViewById(R.id.urgency);
            txtPengirim  = (TextView) v.findViewById(R.id.txtPengirim);
        }
    }

    /**
     * The new empty list is replaced at once by data, so the adapter works on the caller's list
     * and needs it to be non-null.
     */
    public AdapterListSectionedInstruction(Context context, List<InstruksiModelDummy> data) {
        this.items = new ArrayList<>();
        this.items = data;
        this.ctx = context;
    }

    @Override
    public int getItemViewType(int position) {
        // The view type comes only from the entry's section flag: true gives VIEW_SECTION (0) and
        // false gives VIEW_ITEM (1).
        return (items.get(position).section) ? VIEW_SECTION : VIEW_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh;
        if (viewType == VIEW_ITEM) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_instruksi, parent, false);
            vh = new OriginalViewHolder(v);
        } else {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_section_instruksi, parent, false);
            vh = new SectionViewHolder(v);
        }
        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final InstruksiModelDummy p = items.get(position);

        // Current UTC offset of the device zone in whole hours, truncated; for example, +5:30
        // becomes "5".
        long currentMilliseconds = DateTime.now().getMillis();
        long offsetInMilliseconds = DateTimeZone.getDefault().getOffset(currentMilliseconds);
        String offset = Long.toString(TimeUnit.MILLISECONDS.toHours(offsetInMilliseconds));

        if (holder instanceof OriginalViewHolder) {
            OriginalViewHolder view = (OriginalViewHolder) holder;

            final String jam = p.jam;
            // jam must be in "HH:mm" form, or Joda throws IllegalArgumentException. The hour shift
            // wraps past midnight because LocalTime has no date. LocalTime.toString gives
            // "HH:mm:ss.SSS", and substring keeps the first five characters. For example, "22:30"
            // with offset "7" becomes 05:30:00.000, which shows as "05:30".
            final LocalTime time = DateTimeFormat.forPattern("HH:mm").parseLocalTime(jam);
            final String cJam = time.plusHours(Integer.valueOf(offset)).toString().substring(0, 5);

            view.txtJam.setText(cJam);

            // The converted time is set on txtJam but the view is then hidden, so the card does
            // not show it.
            view.txtJam.setVisibility(View.GONE);

            // kategori must be non-null. "High Urgent" gives a red badge with white date text and
            // "Mid Urgent" gives a yellow badge with black text, both matched ignoring case. Every
            // other value gives the default badge with white text.
            if(p.kategori.equalsIgnoreCase("High Urgent")) {
                view.urgency.setBackground(ContextCompat.getDrawable(ctx, R.drawable.btn_rounded_calvito_red));
                view.txtBulan.setTextColor(Color.WHITE);
                view.txtTanggal.setTextColor(Color.WHITE);
            } else if (p.kategori.equalsIgnoreCase("Mid Urgent")) {
                view.urgency.setBackground(ContextCompat.getDrawable(ctx, R.drawable.btn_rounded_calvito_yellow));
                view.txtBulan.setTextColor(Color.BLACK);
                view.txtTanggal.setTextColor(Color.BLACK);
            } else {
                view.urgency.setBackground(ContextCompat.getDrawable(ctx, R.drawable.btn_rounded_calvito));
                view.txtBulan.setTextColor(Color.WHITE);
                view.txtTanggal.setTextColor(Color.WHITE);
            }

            view.txtKategori.setText(p.kategori);
            view.txtPerihal.setText(p.perihal);
            view.txtKeterangan.setText(p.keterangan);
            view.txtTanggal.setText(p.tanggal);
            view.txtPengirim.setText("Pengirim : " + p.pengirim);
            view.txtBulan.setText(p.bulan);
            view.lyt_parent.setOnClickListener(v -> {
                // getAdapterPosition returns NO_POSITION while the holder is removed or waiting
                // for layout, and a tap at that moment is ignored.
                int pos = view.getAdapterPosition();
                if (mOnItemClickListener != null && pos != RecyclerView.NO_POSITION) {
                    // The item is looked up at click time using the holder's current position.
                    mOnItemClickListener.onItemClick(v, items.get(pos), pos);
                }
            });
        } else {
            SectionViewHolder view = (SectionViewHolder) holder;
            // Builds the header by joining tanggal, bulan and tahun with single spaces.
            view.title_section.setText(p.tanggal+" "+p.bulan+" "+p.tahun);
        }

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * The position must be between 0 and size; later entries shift up and only the inserted row is
     * animated.
     */
    public void insertItem(int position, InstruksiModelDummy data) {
        items.add(position, data);
        notifyItemInserted(position);
    }

    /**
     * Empties the caller's list too, redraws everything and writes an error-level Timber log on
     * each call.
     */
    public void clearItems() {
        items.clear();
        notifyDataSetChanged();
        Timber.e("adapterListInstruction clearItems");
    }

    /**
     * Appends to the end and refreshes every row.
     */
    public void addItem(final InstruksiModelDummy data) {
        items.add(data);
        notifyDataSetChanged();

    }

}
