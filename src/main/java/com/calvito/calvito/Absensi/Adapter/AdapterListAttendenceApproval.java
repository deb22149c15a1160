/*
 * Shows attendance records awaiting approval in the same row layout as the plain attendance list:
 * date, shift id, check-in and check-out times, and overtime. When a record has details, its
 * status decides the parsing: Gson reads ATTENDANCE as Details and ABSENT as Absent. A record
 * without details gets dashes in every column except the date. Times are cut straight out of the
 * timestamp strings rather than parsed. Row taps go to the listener set through
 * setOnItemClickListener, along with the record at that position.
 */
package com.calvito.calvito.Absensi.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.calvito.calvito.ModelService.Attendence.AttendenceService.Absent;
import com.calvito.calvito.ModelService.Attendence.AttendenceService.Details;
import com.calvito.calvito.ModelService.Attendence.AttendenceService.Success;
import com.calvito.calvito.R;

import java.util.ArrayList;
import java.util.List;

public class AdapterListAttendenceApproval extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Replaced by the constructor's list, which stays shared with the caller.
     */
    private List<Success> items = new ArrayList<>();
    private Context ctx;
    private OnItemClickListener mOnItemClickListener;


    public interface OnItemClickListener {
        void onItemClick(View view, Success obj, int position);
    }

    public void setOnItemClickListener(final OnItemClickListener mItemClickListener) {
        this.mOnItemClickListener = mItemClickListener;
    }

    public class OriginalViewHolder extends RecyclerView.ViewHolder {

        public TextView txtShift;
        public TextView txtTanggal;
        public TextView txtMasuk;
        public TextView txtPulang;
        public TextView txtLembur;
        public View lyt_parent;
        public OriginalViewHolder(View view) {
            super(view);
            txtTanggal = (TextView) view.findViewById(R.id.txtTanggal);
            txtShift = (TextView) view.findViewById(R.id.txtShift);
            txtMasuk = (TextView) view.findViewById(R.id.txtMasuk);
            txtPulang = (TextView) view.findViewById(R.id.txtPulang);
            txtLembur = (TextView) view.findViewById(R.id.txtLembur);
            lyt_parent = (View) view.findViewById(R.id.lyt_parent);



        }

    }


    public AdapterListAttendenceApproval(Context context, List<Success> items) {
        this.items = items;
        ctx = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_absen, parent, false);
        RecyclerView.ViewHolder vh = new OriginalViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof OriginalViewHolder) {
            OriginalViewHolder itemHolder = (OriginalViewHolder) holder;
            final Success p = items.get(position);
            // A missing date shows a dash.
            if(p.getDate() == null){
                itemHolder.txtTanggal.setText("-");
            }
            else{
                itemHolder.txtTanggal.setText( p.getDate());
            }

            // Null details are checked before the status, so a record without details never has
            // its status read.
            if(p.getDetails() == null){
                itemHolder.txtShift.setText("-");
                itemHolder.txtMasuk.setText("   -    ");
                itemHolder.txtPulang.setText("   -    ");
                itemHolder.txtLembur.setText("-");
            }else if(p.getStatus().equalsIgnoreCase("ATTENDANCE")){
                Details details = new Gson().fromJson(p.getDetails(), Details.class);
                // The shift column shows the attendance shift's id, not a name. A null id shows a
                // dash.
                if(details.getAttendanceShift().getId() == null){
                    itemHolder.txtShift.setText("-");
                }else{
                    itemHolder.txtShift.setText(details.getAttendanceShift().getId()+"");
                }

                if(details.getPresentAt() == null){
                    itemHolder.txtMasuk.setText("   -    ");
                }else{
                    // Index 11 is where the time begins in a "yyyy-MM-dd HH:mm:ss" string, so a
                    // value whose time is 08:05:30 shows "08:05:30". Strings of 10 characters or
                    // fewer have no time part and show a padded dash.
                    if(details.getPresentAt().length() > 10){
                        itemHolder.txtMasuk.setText(details.getPresentAt().substring(11));
                    }else{
                        itemHolder.txtMasuk.setText("   -    ");
                    }
                }

                if(details.getLeavingAt() == null){
                    itemHolder.txtPulang.setText("   -    ");
                }else{
                    // Check-out uses the same index-11 cut as check-in.
                    if(details.getLeavingAt().length() > 10){
                        itemHolder.txtPulang.setText(details.getLeavingAt().substring(11));
                    }else{
                        itemHolder.txtPulang.setText("   -    ");
                    }

                }

                if(details.getOvertimeInHours() == null){
                    itemHolder.txtLembur.setText("-");
                }else{
                    itemHolder.txtLembur.setText(details.getOvertimeInHours()+"");
                }
            }else if(p.getStatus().equalsIgnoreCase("ABSENT")){
                // An absent row shows the upper-cased description in both time columns and dashes
                // for shift and overtime. A status other than ATTENDANCE or ABSENT leaves those
                // four columns as the holder last showed them.
                Absent details = new Gson().fromJson(p.getDetails(), Absent.class);
                itemHolder.txtMasuk.setText(details.getDescription().toUpperCase());
                itemHolder.txtPulang.setText(details.getDescription().toUpperCase());
                itemHolder.txtShift.setText("-");
                itemHolder.txtLembur.setText("-");
            }


            // Set on every bind so a reused holder reports the position it now shows. The listener
            // itself is read at tap time.
            itemHolder.lyt_parent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(view, items.get(position), position);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Row count is the size of the shared list.
        return items.size();
    }
}
