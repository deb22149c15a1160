/*
 * Shows one row per patrol record in a RecyclerView, with the zone's name, minimum scan and
 * minimum personnel figures, two check-time counts and the time of the first check. The adapter
 * keeps the exact list it was given and reads it on every bind, so a change the caller makes to
 * that list appears after a notify call, and clear() empties that same list. Row taps are passed
 * to a listener set through setOnItemClickListener, and nothing is passed on while no listener is
 * set.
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
import com.calvito.calvito.ModelService.Patroli.MyPatrol.CheckedTime;
import com.calvito.calvito.ModelService.Patroli.MyPatrol.MyPatrol;
import com.calvito.calvito.R;

import java.util.ArrayList;
import java.util.List;

public class AdapterListPatroli extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The constructor replaces this empty list with its argument, so getItemCount and clear work
     * on the caller's own list object rather than a copy.
     */
    private List<MyPatrol> items = new ArrayList<>();
    private Context ctx;

    public interface OnItemClickListener {
        void onItemClick(View view, MyPatrol obj, int position);
    }

    private AdapterListPatroli.OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(final AdapterListPatroli.OnItemClickListener mItemClickListener) {
        this.mOnItemClickListener = mItemClickListener;
    }

    public AdapterListPatroli(Context context, List<MyPatrol> items) {
        this.items = items;
        this.ctx = context;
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
            txtJam = v.findViewById(R.id.txtJam);
            txtLokasi = v.findViewById(R.id.txtLokasi);
            imgQr = v.findViewById(R.id.imgQr);
            txtMinimum =  v.findViewById(R.id.txtMinimum);
            txtNotCheck = v.findViewById(R.id.txtNotCheck);
            txtCheck = v.findViewById(R.id.txtCheck);
            txtOrang = v.findViewById(R.id.txtOrang);
            lyt_parent = (View) v.findViewById(R.id.lyt_parent);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with attachToRoot false lets the RecyclerView attach the row itself while the
        // parent's layout params still apply.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_patroli, parent, false);
        RecyclerView.ViewHolder vh = new OriginalViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof OriginalViewHolder) {
            final AdapterListPatroli.OriginalViewHolder view = (AdapterListPatroli.OriginalViewHolder) holder;

            MyPatrol p = items.get(position);
            view.txtLokasi.setText(p.getZone().getName());
            // Appending "" turns the number into a String; a bare int passed to setText would be
            // read as a string resource id.
            view.txtMinimum.setText(p.getZone().getMinimumScan()+"");
            // Counts the check times that carry at least one feedback. For example, three check
            // times where only the second has feedbacks show 1 in txtNotCheck and 3 in txtCheck.
            int misScan = 0;
            if(p.getCheckedTimes()!=null){
                for(int x = 0 ; x < p.getCheckedTimes().size(); x++){
                    if(p.getCheckedTimes().get(x).getFeedbacks()!=null && p.getCheckedTimes().get(x).getFeedbacks().size()>0){
                        misScan++;
                    }
                }
            }
            view.txtNotCheck.setText(misScan+ "");
            view.txtCheck.setText((p.getCheckedTimes()!=null ? p.getCheckedTimes().size() : 0)+"");
            view.txtOrang.setText(p.getZone().getMinimumPersonnel()+"");

            // Only the first check time is shown, formatted through AppUtil, and an empty list
            // hides the time view.
            if(p.getCheckedTimes()!=null){
                if(p.getCheckedTimes().size()>0){
                    view.txtJam.setVisibility(View.VISIBLE);
                    view.txtJam.setText(AppUtil.getLengkapDatetimeFromStringFormat(p.getCheckedTimes().get(0).getZoneCheckedAt()));
                }else{
                    view.txtJam.setVisibility(View.GONE);
                }
            }

            // A new listener is set on every bind, so a recycled row reports the position of its
            // latest bind and looks up the item at tap time.
            view.lyt_parent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(v, items.get(position), position);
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
     * Empties the backing list in place and redraws all rows, so the list passed to the
     * constructor is emptied as well.
     */
    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }
}
