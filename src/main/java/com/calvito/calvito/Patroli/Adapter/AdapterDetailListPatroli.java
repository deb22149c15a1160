/*
 * Binds a list of CheckedTime scans for one zone to item_detail_patroli rows in a RecyclerView.
 * Each row shows the scan time formatted by AppUtil, the zone label given to the constructor, the
 * signed-in user's name and an icon that becomes a check mark when the scan has feedback. A tap on
 * a row goes to the listener set through setOnItemClickListener, with the row's item and position.
 */
package com.calvito.calvito.Patroli.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calvito.calvito.ApiService.AppUtil;
import com.calvito.calvito.Application.AppController;
import com.calvito.calvito.ModelService.Patroli.MyPatrol.CheckedTime;
import com.calvito.calvito.R;

import java.util.ArrayList;
import java.util.List;

public class AdapterDetailListPatroli extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The constructor replaces this initial list with the caller's list and keeps that reference.
     */
    private List<CheckedTime> items = new ArrayList<>();
    private Context ctx;
    private OnItemClickListener mOnItemClickListener;
    /**
     * Zone label written into every row, whichever item the row shows.
     */
    private String zona;

    public interface OnItemClickListener {
        void onItemClick(View view, CheckedTime obj, int position);
    }

    public void setOnItemClickListener(final OnItemClickListener mItemClickListener) {
        this.mOnItemClickListener = mItemClickListener;
    }

    /**
     * Keeps the given list by reference, so later changes to it show once the caller notifies the
     * adapter.
     */
    public AdapterDetailListPatroli(Context context, List<CheckedTime> items, String lokasi) {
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
        private final Drawable qrDefault;

        public OriginalViewHolder(View v) {
            super(v);
            txtJam = (TextView) v.findViewById(R.id.txtJam);
            txtLokasi = (TextView) v.findViewById(R.id.txtLokasi);
            imgQr = (ImageView) v.findViewById(R.id.imgQr);
            txtNama = (TextView) v.findViewById(R.id.txtNama);
            lyt_parent = (View) v.findViewById(R.id.lyt_parent);
            // The layout's own icon is saved once per holder so each bind can restore it before
            // checking for feedback. Without that reset, a recycled row that once showed the check
            // mark would keep it.
            qrDefault = imgQr.getDrawable();
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof OriginalViewHolder) {
            OriginalViewHolder vh = (OriginalViewHolder) holder;

            final CheckedTime c = items.get(position);
            vh.txtJam.setText(AppUtil.getLengkapDatetimeFromStringFormat(c.getZoneCheckedAt()));
            vh.txtLokasi.setText(zona);
            // The name comes from AppController's stored user profile, not from the scan, so every
            // row shows the same person.
            vh.txtNama.setText(AppController.getUserProfile().getSuccess().getUser().getPersonnel().getCompleteName());
            // getFeedbacks() may return null. The resulting exception is caught and logged, and
            // the icon stays at the layout's default.
            vh.imgQr.setImageDrawable(vh.qrDefault);
            // Only a non-empty feedback list switches the icon. An empty list leaves the default
            // in place.
            try {
                if (c.getFeedbacks().size() > 0) {
                    vh.imgQr.setImageResource(R.drawable.check_mark);
                }
            } catch (Exception e) {
                e.printStackTrace();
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

}
