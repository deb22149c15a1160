/*
 * Binds zone groups (the MyGroupPatrol MyGuard model) to item_patroli rows. Each row shows the
 * zone name, minimum scans, minimum personnel, a total scan count, a total feedback count and one
 * scan time. The counts are summed in onBindViewHolder over every person in the zone and each of
 * their checked times, skipping null lists. Row taps go to the optional click listener, and clear
 * empties the held list in place and refreshes.
 */
package com.calvito.calvito.Patroli.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calvito.calvito.ApiService.AppUtil;
import com.calvito.calvito.ModelService.Patroli.MyGroupPatrol.MyGuard;
import com.calvito.calvito.R;

import java.util.ArrayList;
import java.util.List;

public class AdapterListGuardGroup extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The constructor replaces this with the caller's list, and clear() empties that same object.
     */
    private List<MyGuard> items = new ArrayList<>();
    private Context ctx;
    private OnItemClickListener mOnItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(View view, MyGuard obj, int position);
    }

    public void setOnItemClickListener(final OnItemClickListener mItemClickListener) {
        this.mOnItemClickListener = mItemClickListener;
    }

    public AdapterListGuardGroup(Context context, List<MyGuard> items) {
        this.items = items;
        ctx = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_patroli, parent, false);
        return new OriginalViewHolder(v);
    }

    public class OriginalViewHolder extends RecyclerView.ViewHolder {
        public TextView txtJam;
        public TextView txtLokasi;
        public ImageView imgQr;

        public TextView txtMinimum;
        public TextView txtNotCheck;
        public TextView txtCheck;
        public TextView txtOrang;

        public View lyt_parent;

        public OriginalViewHolder(View v) {
            super(v);
            txtJam = (TextView) v.findViewById(R.id.txtJam);
            txtLokasi = (TextView) v.findViewById(R.id.txtLokasi);
            imgQr = (ImageView) v.findViewById(R.id.imgQr);

            txtMinimum = (TextView) v.findViewById(R.id.txtMinimum);
            txtNotCheck = (TextView) v.findViewById(R.id.txtNotCheck);
            txtCheck = (TextView) v.findViewById(R.id.txtCheck);
            txtOrang   = (TextView) v.findViewById(R.id.txtOrang);

            lyt_parent = (View) v.findViewById(R.id.lyt_parent);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof OriginalViewHolder) {
            OriginalViewHolder vh = (OriginalViewHolder) holder;

            final MyGuard c = items.get(position);

            vh.txtLokasi.setText(c.getName());
            // Values are joined with an empty string so setText receives text and not an int
            // resource id.
            vh.txtMinimum.setText(c.getMinimumScan() + "");

            // check: all scans in the zone; notCheck: total feedbacks on those scans
            int check = 0;
            int notCheck = 0;
            // Example: two people. The first has three scans, one with two feedbacks and one with
            // a single feedback. The second has a null scan list. check is 3 and notCheck is 3.
            // Unlike the group patrol list, every feedback is counted, so notCheck can exceed
            // check.
            if(c.getPersonnelsInZone() != null){
                for(int i=0;i<c.getPersonnelsInZone().size();i++){
                    if(c.getPersonnelsInZone().get(i).getCheckedTimes() != null){
                        check = check + c.getPersonnelsInZone().get(i).getCheckedTimes().size();
                        for(int j=0;j<c.getPersonnelsInZone().get(i).getCheckedTimes().size();j++){
                            if(c.getPersonnelsInZone().get(i).getCheckedTimes().get(j).getFeedbacks() != null){
                                // Adds the size of each non-null feedback list, so a scan with an
                                // empty list adds zero.
                                notCheck = notCheck + c.getPersonnelsInZone().get(i).getCheckedTimes().get(j).getFeedbacks().size();
                            }
                        }
                    }

                }
            }

            vh.txtNotCheck.setText(notCheck + "");
            vh.txtCheck.setText(check+"");
            vh.txtOrang.setText(c.getMinimumPersonnel()+"");


            // Shows the first scan of the first person only. An empty scan list hides the view. A
            // null list or no people shows it empty.
            vh.txtJam.setVisibility(View.VISIBLE);
            // Restoring visibility and clearing the text first matters for recycled holders, which
            // may carry a hidden view or another item's time.
            vh.txtJam.setText("");
            if (c.getPersonnelsInZone() != null && !c.getPersonnelsInZone().isEmpty()
                    && c.getPersonnelsInZone().get(0).getCheckedTimes() != null){
                if (c.getPersonnelsInZone().get(0).getCheckedTimes().size() > 0){
                    vh.txtJam.setText(AppUtil.getLengkapDatetimeFromStringFormat(c.getPersonnelsInZone().get(0).getCheckedTimes().get(0).getZoneCheckedAt()));
                }else {
                    vh.txtJam.setVisibility(View.GONE);
                }
            }

            vh.lyt_parent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clicks are dropped while no listener is set.
                    if (mOnItemClickListener != null)
                        mOnItemClickListener.onItemClick(v, items.get(position), position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
       // A null items list makes size() throw. The exception is caught and logged, and the adapter
       // reports zero rows.
       try {
           return items.size();
       } catch (Exception e){
          e.printStackTrace();
          return 0;
       }

    }

    /**
     * Empties the caller's list object too, since it is held by reference, then redraws every row.
     */
    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }

}
