/*
 * Binds CheckedTime scans for one zone to item_detail_patroli rows, as the online detail list
 * does, but marks each row by its sync status instead of by feedback. A synced scan gets a check
 * mark on a green background. Any other status restores the icon and background the layout started
 * with. addItems appends scans to the held list and refreshes the view, and row taps go to the
 * optional click listener with the item and its position.
 */
package com.calvito.calvito.Patroli.Adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calvito.calvito.ApiService.AppUtil;
import com.calvito.calvito.Application.AppController;
import com.calvito.calvito.ModelService.Patroli.MyPatrol.CheckedTime;
import com.calvito.calvito.R;

import java.util.List;

public class AdapterDetailListPatroliOffline extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Set only by the constructor and kept by reference. addItems mutates this same object, so the
     * caller's list grows too.
     */
    private List<CheckedTime> items;
    private Context ctx;
    private OnItemClickListener mOnItemClickListener;
    private String zona;

    public interface OnItemClickListener {
        void onItemClick(View view, CheckedTime obj, int position);
    }

    public void setOnItemClickListener(final OnItemClickListener mItemClickListener) {
        this.mOnItemClickListener = mItemClickListener;
    }

    public AdapterDetailListPatroliOffline(Context context, List<CheckedTime> items, String lokasi) {
        this.items = items;
        this.zona = lokasi;
        ctx = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_detail_patroli, parent, false);
        return new OriginalViewHolder(v);
    }

    public class OriginalViewHolder extends RecyclerView.ViewHolder {
        public TextView txtJam;
        public TextView txtLokasi;
        public ImageView imgQr;
        public TextView txtNama;
        public View lyt_parent;
        private final Drawable defaultImage;
        private final Drawable defaultBackground;

        public OriginalViewHolder(View v) {
            super(v);
            txtJam = (TextView) v.findViewById(R.id.txtJam);
            txtLokasi = (TextView) v.findViewById(R.id.txtLokasi);
            imgQr = (ImageView) v.findViewById(R.id.imgQr);
            txtNama = (TextView) v.findViewById(R.id.txtNama);
            lyt_parent = (View) v.findViewById(R.id.lyt_parent);
            // The layout's drawable and its background are both saved. Binding an unsynced scan
            // can then return the row to its starting look, even if the holder last showed a
            // synced scan. Without them, a recycled row would stay green with a check mark.
            defaultImage = imgQr.getDrawable();
            defaultBackground = imgQr.getBackground();
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof OriginalViewHolder) {
            OriginalViewHolder vh = (OriginalViewHolder) holder;

            final CheckedTime c = items.get(position);
            vh.txtJam.setText(AppUtil.getLengkapDatetimeFromStringFormat(c.getZoneCheckedAt()));
            vh.txtLokasi.setText(zona);
            // The name is read from the signed-in profile in AppController, so it is the same on
            // every row.
            vh.txtNama.setText(AppController.getUserProfile().getSuccess().getUser().getPersonnel().getCompleteName());
            try {
                // status 1 marks a scan already synced to the server
                if (c.getStatusSync() == 1) {
                    vh.imgQr.setImageResource(R.drawable.check_mark);
                    // Resources.getColor(int) resolves the color without a theme.
                    vh.imgQr.setBackgroundColor(ctx.getResources().getColor(R.color.green_A700));
                } else {
                    vh.imgQr.setImageDrawable(vh.defaultImage);
                    vh.imgQr.setBackground(vh.defaultBackground);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            vh.lyt_parent.setOnClickListener(view -> {
                if (mOnItemClickListener != null)
                    mOnItemClickListener.onItemClick(view, items.get(position), position);
            });
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    /**
     * notifyDataSetChanged runs inside the loop, once for each appended item, so adding three
     * scans triggers three full refreshes. An empty list adds nothing and triggers no refresh.
     */
    public void addItems(List<CheckedTime> datas) {
        for (CheckedTime d : datas) {
            items.add(d);
            notifyDataSetChanged();
        }
    }
}
