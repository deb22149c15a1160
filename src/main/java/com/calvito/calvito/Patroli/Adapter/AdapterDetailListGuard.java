/*
 * Binds each CheckedTime_ of the signed-in guard's post to an item_detail_patroli row. A row shows
 * the formatted time, the zone text passed in, and the guard's own name from the profile held by
 * AppController. Checks with feedback show a check mark; the rest get back the image the layout
 * started with. Row taps go to the listener given to setOnItemClickListener, and do nothing if
 * none is set.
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
import com.calvito.calvito.ModelService.Patroli.MyPatrol.CheckedTime_;
import com.calvito.calvito.R;

import java.util.List;

/**
 * The signed-in guard's checks of one guard post, one row per check; an approved check shows a
 * check mark.
 */
public class AdapterDetailListGuard extends RecyclerView.Adapter<AdapterDetailListGuard.OriginalViewHolder> {

    private final List<CheckedTime_> items;
    private final String zona;
    private OnItemClickListener mOnItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(View view, CheckedTime_ obj, int position);
    }

    public void setOnItemClickListener(final OnItemClickListener mItemClickListener) {
        this.mOnItemClickListener = mItemClickListener;
    }

    /**
     * The list is not copied, so later changes to it appear only after the adapter is notified.
     * context is not kept.
     */
    public AdapterDetailListGuard(Context context, List<CheckedTime_> items, String zona) {
        this.items = items;
        this.zona = zona;
    }

    public static class OriginalViewHolder extends RecyclerView.ViewHolder {
        final TextView txtJam, txtLokasi, txtNama;
        final ImageView imgQr;
        final Drawable defaultQr;
        final View lyt_parent;

        OriginalViewHolder(View v) {
            super(v);
            txtJam = v.findViewById(R.id.txtJam);
            txtLokasi = v.findViewById(R.id.txtLokasi);
            txtNama = v.findViewById(R.id.txtNama);
            imgQr = v.findViewById(R.id.imgQr);
            // Read before any bind changes the image, so it holds the layout's default. It is used
            // to undo the check mark on recycled rows.
            defaultQr = imgQr.getDrawable();
            lyt_parent = v.findViewById(R.id.lyt_parent);
        }
    }

    @Override
    public OriginalViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new OriginalViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_detail_patroli, parent, false));
    }

    @Override
    public void onBindViewHolder(OriginalViewHolder vh, int position) {
        CheckedTime_ c = items.get(position);
        vh.txtJam.setText(AppUtil.getLengkapDatetimeFromStringFormat(c.getZoneCheckedAt()));
        vh.txtLokasi.setText(zona);
        // Every row shows the same name, the profile's personnel, read from AppController each
        // time a row binds.
        vh.txtNama.setText(AppController.getUserProfile().getSuccess().getUser().getPersonnel().getCompleteName());
        // Feedback decides the icon: a null or empty list keeps the default image, and one or more
        // entries show the check mark.
        if (c.getFeedbacks() != null && c.getFeedbacks().size() > 0) vh.imgQr.setImageResource(R.drawable.check_mark);
        else vh.imgQr.setImageDrawable(vh.defaultQr);
        vh.lyt_parent.setOnClickListener(v -> {
            // The current adapter position is read at click time; a tap with no listener set is
            // ignored.
            if (mOnItemClickListener != null) mOnItemClickListener.onItemClick(v, c, vh.getAdapterPosition());
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
