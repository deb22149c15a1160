/*
 * Binds shift swap records into list rows and forwards row taps to an optional listener. The list
 * given to the constructor is used in place, so clear() and addAll() change the caller's list too
 * and then refresh every row.
 */
package com.calvito.calvito.Absensi.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calvito.calvito.ModelService.TukarJaga.ViewTukarJaga;
import com.calvito.calvito.R;

import java.util.List;

/**
 * Shift swap rows: date, shift, in and out times and the other person. With type 1 (swaps where I
 * was replaced) the other person is the replacement; otherwise it is the person I replace.
 */
public class AdapterViewTukarJaga extends RecyclerView.Adapter<AdapterViewTukarJaga.Holder> {

    private final Context ctx;
    private final List<ViewTukarJaga> items;
    /**
     * Chosen once at construction; only the value 1 switches the name column to the replacement's
     * name.
     */
    private final int type;
    private OnItemClickListener mOnItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(View view, ViewTukarJaga obj, int position);
    }

    public AdapterViewTukarJaga(Context context, List<ViewTukarJaga> items) {
        this(context, items, 0);
    }

    public AdapterViewTukarJaga(Context context, List<ViewTukarJaga> items, int type) {
        this.ctx = context;
        // Kept by reference, not copied.
        this.items = items;
        this.type = type;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView txtTanggal, txtShift, txtMasuk, txtPulang, txtNama;

        Holder(View v) {
            super(v);
            txtTanggal = v.findViewById(R.id.txtTanggal);
            txtShift = v.findViewById(R.id.txtShift);
            txtMasuk = v.findViewById(R.id.txtMasuk);
            txtPulang = v.findViewById(R.id.txtPulang);
            txtNama = v.findViewById(R.id.txtNama);
        }
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(ctx).inflate(R.layout.item_tukar_jaga, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        ViewTukarJaga item = items.get(position);
        String date = item.getAttendanceForDateTime();
        // Keeps only the first ten characters, the date part: a value such as "yyyy-MM-dd
        // HH:mm:ss" shows as "yyyy-MM-dd"; shorter or null text is shown unchanged.
        holder.txtTanggal.setText(date != null && date.length() >= 10 ? date.substring(0, 10) : date);
        holder.txtShift.setText(item.getShiftName());
        // A null time shows "-", so a missing check-in or check-out still fills the row.
        holder.txtMasuk.setText(item.getPresentAt() == null ? "-" : item.getPresentAt());
        holder.txtPulang.setText(item.getLeavingAt() == null ? "-" : item.getLeavingAt());
        holder.txtNama.setText(type == 1 ? item.getMenggantikan() : item.getCompleteName());
        holder.itemView.setOnClickListener(v -> {
            if (mOnItemClickListener != null) {
                // The position is read at tap time, so it stays correct after rows move; the
                // listener may be set after binding because it is checked on each tap.
                mOnItemClickListener.onItemClick(v, item, holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void clear() {
        // Empties the caller's list as well, since it is the same object.
        items.clear();
        notifyDataSetChanged();
    }

    public void addAll(List<ViewTukarJaga> list) {
        items.addAll(list);
        notifyDataSetChanged();
    }
}
