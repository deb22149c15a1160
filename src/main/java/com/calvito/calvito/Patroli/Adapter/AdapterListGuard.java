/*
 * Binds a person's patrol assignments (MyGuard) to item_patroli rows. The zone name, minimum scans
 * and minimum personnel come from each guard's zone, and the scan count comes from the guard's own
 * checked times. The feedback column is fixed at zero. The time column shows the first checked
 * time as the raw string the model holds. Row taps go to the optional click listener, and clear
 * empties the held list.
 */
package com.calvito.calvito.Patroli.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calvito.calvito.ModelService.Patroli.MyPatrol.MyGuard;
import com.calvito.calvito.R;

import java.util.ArrayList;
import java.util.List;

public class AdapterListGuard extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<MyGuard> items = new ArrayList<>();
    private Context ctx;
    private OnItemClickListener mOnItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(View view, MyGuard obj, int position);
    }

    public void setOnItemClickListener(final OnItemClickListener mItemClickListener) {
        this.mOnItemClickListener = mItemClickListener;
    }

    /**
     * Keeps the caller's list by reference, so clear() empties it for the caller too.
     */
    public AdapterListGuard(Context context, List<MyGuard> items) {
        this.items = items;
        ctx = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_patroli, parent, false);
        return new OriginalViewHolder(v);
    }

    public  class OriginalViewHolder extends RecyclerView.ViewHolder {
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
            // getZone() is dereferenced for three columns, so each item needs a zone.
            vh.txtLokasi.setText(c.getZone().getName());
            vh.txtMinimum.setText(c.getZone().getMinimumScan() + "");
            // Set to zero on every bind, so this column never reflects feedback in this list.
            vh.txtNotCheck.setText(0 + "");
            // A null scan list counts as zero scans.
            vh.txtCheck.setText((c.getCheckedTimes() != null ? c.getCheckedTimes().size() : 0)+"");
            vh.txtOrang.setText(c.getZone().getMinimumPersonnel()+"");


            // Visibility and text are reset first because the holder may come from a row that hid
            // the time or showed another value.
            vh.txtJam.setVisibility(View.VISIBLE);
            vh.txtJam.setText("");
            if (c.getCheckedTimes() != null){
                if (c.getCheckedTimes().size() > 0){
                    // The time string is shown unformatted, whereas the group lists pass it
                    // through AppUtil.
                    vh.txtJam.setText(c.getCheckedTimes().get(0).getZoneCheckedAt());
                }else {
                    // The time view is hidden only for an empty list. A null list shows it empty.
                    vh.txtJam.setVisibility(View.GONE);
                }
            }

            vh.lyt_parent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null)
                        mOnItemClickListener.onItemClick(v, items.get(position), position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void clear() {
        // Removes all items and redraws, after which getItemCount returns 0.
        items.clear();
        notifyDataSetChanged();
    }

}
