/*
 * Binds attendance records to rows of item_list_absen, one row per record, showing the date, shift
 * name, check-in and check-out times and overtime. Each record's status decides how its JSON
 * details string is read. ATTENDANCE and REPLACEMENT are parsed with Gson as Details, ABSENT as
 * Absent, and PERMISSION is not parsed at all. The constructor keeps the list it is given by
 * reference, so clear() also empties the caller's list. A callback registered through
 * setOnItemClickListener receives the record at the tapped position.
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
import java.util.concurrent.TimeUnit;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.LocalTime;
import org.joda.time.format.DateTimeFormat;

public class AdapterListAttendence extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * This initial list is replaced by the constructor's list, which the caller and this adapter
     * then share as one object.
     */
    private List<Success> items = new ArrayList<>();
    private Context ctx;
    private OnItemClickListener mOnItemClickListener;


    /**
     * Called on a row tap with the tapped view, the record at that position and the position
     * itself.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, Success obj, int position);
    }

    public void setOnItemClickListener(final OnItemClickListener mItemClickListener) {
        this.mOnItemClickListener = mItemClickListener;
    }

    /**
     * Looks up the row's views once from the inflated layout, so binding only has to set their
     * text.
     */
    public class OriginalViewHolder extends RecyclerView.ViewHolder {

        public TextView txtShift;
        public TextView txtTanggal;
        public TextView txtMasuk;
        public TextView txtPulang;
        public TextView txtLembur;
        public TextView txtTimezone;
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


    public AdapterListAttendence(Context context, List<Success> items) {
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
        // Keeps each bound holder out of RecyclerView's recycle pool, so it is not rebound to a
        // different position.
        holder.setIsRecyclable(false);
        if (holder instanceof OriginalViewHolder) {
            OriginalViewHolder itemHolder = (OriginalViewHolder) holder;
            final Success p = items.get(position);

            long timezone = DateTimeZone.getDefault().getOffset(DateTime.now().getMillis());
            String timeInHours = Long.toString(TimeUnit.MILLISECONDS.toHours(timezone));

            // This is only a placeholder: the shift checks below set the shift name over it, both
            // when a shift object is present and when it is not.
            itemHolder.txtShift.setText(ctx.getResources().getString(R.string.no_shift));

            // When the app's akpol_type string resource equals "pkss" (ignoring case), the shift
            // and overtime columns are hidden for every row.
            if("pkss".equalsIgnoreCase(ctx.getString(R.string.akpol_type))){
                itemHolder.txtShift.setVisibility(View.GONE);
                itemHolder.txtLembur.setVisibility(View.GONE);

            }



            // A missing date shows a dash instead of empty text.
            if(p.getDate() == null){
                itemHolder.txtTanggal.setText("-");
            }
            else{
                itemHolder.txtTanggal.setText( p.getDate());
            }

            // With no shift object, the row shows the shift name and dashes for the times and
            // overtime. The status block below can still overwrite those times.
            if(p.getShift() == null){
                itemHolder.txtShift.setText(p.getShiftName());
                itemHolder.txtMasuk.setText("-");
                itemHolder.txtPulang.setText("-");
                itemHolder.txtLembur.setText("-");
            }else if(p.getShift() != null){
                if(p.getShift().getId() == null){
                    itemHolder.txtShift.setText(p.getShiftName());
                }else{
                    itemHolder.txtShift.setText(p.getShiftName()+"");
                }
            }



            // Any exception until the catch, such as a null status, malformed JSON or a time
            // string that does not match the pattern, is printed. It ends the status handling for
            // this row, and views not yet set keep their earlier text.
            try{
                // Status is compared ignoring case. A null status throws here and goes to the
                // catch.
                if(p.getStatus().equalsIgnoreCase("ATTENDANCE")){
                    // The details field holds a JSON string, which Gson turns into Details. Gson
                    // returns null for a null or empty string, and the next check covers that
                    // case.
                    Details details = new Gson().fromJson(p.getDetails(), Details.class);
                    if(details != null){
                        if(details.getPresentAtProjectDateTime() == null){
                            itemHolder.txtMasuk.setText("-");

                        }else{
                            // A string of 10 characters or fewer is at most a bare yyyy-MM-dd date
                            // with no time part, so it shows a dash.
                            if(details.getPresentAtProjectDateTime().length() > 10){
                                String present = details.getPresentAtProjectDateTime();

                                org.joda.time.format.DateTimeFormatter f = DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss");
                                // Only the time of day is kept. For a value whose time is
                                // 08:05:30, LocalTime.toString() gives "08:05:30.000", and cutting
                                // at the last '.' leaves "08:05:30".
                                LocalTime time = f.parseLocalTime(present);
                                present = time.toString();
                                present = present.substring(0, present.lastIndexOf('.'));

                                itemHolder.txtMasuk.setText(present);
                            }else{
                                itemHolder.txtMasuk.setText("-");
                            }
                        }

                        // Check-out gets the same time extraction as check-in, applied to the
                        // project leaving timestamp.
                        if(details.getLeavingAt() == null){
                            itemHolder.txtPulang.setText("-");

                        }else{
                            if(details.getLeavingAtProjectDateTime().length() > 10 ){
                                String presentAt = details.getLeavingAtProjectDateTime();

                                org.joda.time.format.DateTimeFormatter f = DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss");
                                LocalTime time = f.parseLocalTime(presentAt);
                                presentAt = time.toString();
                                presentAt = presentAt.substring(0, presentAt.lastIndexOf('.'));


                                itemHolder.txtPulang.setText(presentAt);
                            }else{
                                itemHolder.txtPulang.setText("-");
                            }
                        }

                        // Overtime is shown as the string form of whatever value the details hold.
                        if(details.getOvertimeInHours() == null){
                            itemHolder.txtLembur.setText("-");
                        }else{
                            itemHolder.txtLembur.setText(details.getOvertimeInHours()+"");
                        }
                    }

                }else if(p.getStatus().equalsIgnoreCase("ABSENT")){
                    // For an absence, the upper-cased description fills both time columns. A null
                    // details object or null description throws into the catch.
                    Absent details = new Gson().fromJson(p.getDetails(), Absent.class);
                    itemHolder.txtMasuk.setText(details.getDescription().toUpperCase());
                    itemHolder.txtPulang.setText(details.getDescription().toUpperCase());

                }else if(p.getStatus().equalsIgnoreCase("PERMISSION")){
                    // A permission day shows the localized izin text in both time columns, and its
                    // details are never read.
                    itemHolder.txtMasuk.setText(ctx.getResources().getString(R.string.izin));
                    itemHolder.txtPulang.setText(ctx.getResources().getString(R.string.izin));

                } else if(p.getStatus().equalsIgnoreCase("REPLACEMENT")){
                    // A replacement day is shown like attendance, except that the check-in text is
                    // parsed from presentAt.
                    Details details = new Gson().fromJson(p.getDetails(), Details.class);
                    if(details != null){
                        if(details.getPresentAtProjectDateTime() == null){
                            itemHolder.txtMasuk.setText("-");

                        }else{
                            if(details.getPresentAtProjectDateTime().length() > 10){

                                String present = details.getPresentAt();

                                org.joda.time.format.DateTimeFormatter f = DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss");
                                LocalTime time = f.parseLocalTime(present);
                                present = time.toString();
                                present = present.substring(0, present.lastIndexOf('.'));

                                itemHolder.txtMasuk.setText(present);
                            }else{
                                itemHolder.txtMasuk.setText("-");
                            }
                        }

                        if(details.getLeavingAt() == null){
                            itemHolder.txtPulang.setText("-");

                        }else{
                            if(details.getLeavingAtProjectDateTime().length() > 10){
                                String presentAt = details.getLeavingAtProjectDateTime();

                                org.joda.time.format.DateTimeFormatter f = DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss");
                                LocalTime time = f.parseLocalTime(presentAt);
                                presentAt = time.toString();
                                presentAt = presentAt.substring(0, presentAt.lastIndexOf('.'));


                                itemHolder.txtPulang.setText(presentAt);
                            }else{
                                itemHolder.txtPulang.setText("-");
                            }
                        }

                        if(details.getOvertimeInHours() == null){
                            itemHolder.txtLembur.setText("-");
                        }else{
                            itemHolder.txtLembur.setText(details.getOvertimeInHours()+"");
                        }
                    }

                }


            }catch (Exception e ){
                e.printStackTrace();
            }




            // The listener is read at tap time, so one set after binding still gets taps. The
            // record is fetched again by the position captured at bind time.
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
        return items.size();
    }


    /**
     * Empties the list shared with the caller, then redraws all rows.
     */
    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }
}
