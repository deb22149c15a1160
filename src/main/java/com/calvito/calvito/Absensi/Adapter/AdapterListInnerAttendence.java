/*
 * Binds one date's per-person attendance records to rows showing name, check-in, check-out and
 * overtime. AdapterListExpandAttendence uses it as the nested list and registers a listener that
 * opens the record's detail dialog. A row tap passes the record and its position to that listener.
 */
package com.calvito.calvito.Absensi.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calvito.calvito.ApiService.AppUtil;
import com.calvito.calvito.ModelService.Attendence.AttendenceGroupService.MyGroupAttendanceList;
import com.calvito.calvito.R;

import java.util.ArrayList;
import java.util.List;

public class AdapterListInnerAttendence extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<MyGroupAttendanceList> items = new ArrayList<>();
    private Context ctx;
    private OnItemClickListener mOnItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(View view, MyGroupAttendanceList obj, int position);
    }

    public void setOnItemClickListener(final OnItemClickListener mItemClickListener) {
        this.mOnItemClickListener = mItemClickListener;
    }

    /**
     * The given list is kept by reference and read on every bind and click.
     */
    public AdapterListInnerAttendence(Context context, List<MyGroupAttendanceList> models) {
        this.items = models;
        ctx = context;
    }

    public class OriginalViewHolder extends RecyclerView.ViewHolder {
        public TextView txtNama;
        public TextView txtMasuk;
        public TextView txtPulang;
        public TextView txtLembur;
        public View lyt_parent;

        public OriginalViewHolder(View v) {
            super(v);
            txtNama = (TextView) v.findViewById(R.id.txtNama);
            txtMasuk = (TextView) v.findViewById(R.id.txtMasuk);
            txtPulang = (TextView) v.findViewById(R.id.txtPulang);
            txtLembur = (TextView) v.findViewById(R.id.txtLembur);
            lyt_parent = (View) v.findViewById(R.id.lyt_parent);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_inner_absen_regu, parent, false);
        RecyclerView.ViewHolder vh = new OriginalViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof OriginalViewHolder) {
            final OriginalViewHolder view = (OriginalViewHolder) holder;
            MyGroupAttendanceList currentItem = (MyGroupAttendanceList) items.get(position);
            view.txtNama.setText(currentItem.getPersonnel().getCompleteName());

            // MANGKIR or IJIN (case-insensitive) shows the status word in place of a time;
            // anything else shows the formatted check-in time.
            if (currentItem.getPresentAt().equalsIgnoreCase("MANGKIR") || currentItem.getPresentAt().equalsIgnoreCase("IJIN") ) {
                view.txtMasuk.setText(currentItem.getPresentAt());
            } else {
                view.txtMasuk.setText(AppUtil.getSimpleHourtimeFromStringFormat(currentItem.getPresentAtProjectDateTime()));
            }

            // Check-out is decided separately from getLeavingAt, so a row can show a time in one
            // column and a status word in the other.
            if (currentItem.getLeavingAt().equalsIgnoreCase("MANGKIR") || currentItem.getLeavingAt().equalsIgnoreCase("IJIN") ) {
                view.txtPulang.setText(currentItem.getLeavingAt());
            } else {
                view.txtPulang.setText(AppUtil.getSimpleHourtimeFromStringFormat(currentItem.getLeavingAtProjectDateTime()));
            }

            // A null overtime shows "0". Otherwise the value is turned into text by string
            // concatenation.
            if (currentItem.getOvertimeInHours() != null) {
                view.txtLembur.setText(""+currentItem.getOvertimeInHours());
            }else{
                view.txtLembur.setText("0");
            }

            // The position is captured at bind time and used to fetch the record passed to the
            // listener.
            view.lyt_parent.setOnClickListener(view1 -> {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(view1, items.get(position), position);
                }
            });

        }
    }

    @Override
    public int getItemCount() {
        return items.size();

    }
}
