/*
 * Lists the current user's own permission requests as cards in the item_permission layout. Each
 * card shows the category, subject, message, the day and month of the requested date, and a sender
 * name read from the request. A coloured strip shows red for declined, green for approved, or
 * otherwise the layout's own background, which each holder saves when it is created. A tap first
 * stamps the request with the logged-in user's photo URL and complete name from AppController's
 * stored profile, then passes it to the listener set through setOnItemClickListener. The
 * constructor's list is kept by reference, so both these stamps and clear() change the caller's
 * list.
 */
package com.calvito.calvito.Absensi.Adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calvito.calvito.ApiService.AppUtil;
import com.calvito.calvito.Application.AppController;
import com.calvito.calvito.ModelService.Permission.ListMyPermission.MyPermission;
import com.calvito.calvito.R;
import com.calvito.calvito.Utility.Tools;
import com.calvito.calvito.Utility.ViewAnimation;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class AdapterListAttendenceMyApproval extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Replaced by the constructor's list, which stays shared with the caller.
     */
    private List<MyPermission> items = new ArrayList<>();
    private Context ctx;
    private OnItemClickListener mOnItemClickListener;


    public interface OnItemClickListener {
        void onItemClick(View view, MyPermission obj, int position);
    }

    public void setOnItemClickListener(final OnItemClickListener mItemClickListener) {
        this.mOnItemClickListener = mItemClickListener;
    }

    public class OriginalViewHolder extends RecyclerView.ViewHolder {


        public TextView txtCategoryPermission;
        public TextView txtSubject;
        public TextView txtMessage;
        public TextView txtBulan;
        public TextView txtTanggal;
        public TextView txtJam;
        public LinearLayout urgency;
        /**
         * Saved from the freshly inflated strip, so binding a request with no decision can put it
         * back on a reused holder.
         */
        public Drawable urgencyDefaultBackground;
        public View lyt_parent;
        public TextView tvSender;


        public OriginalViewHolder(View v) {
            super(v);
            txtCategoryPermission = (TextView) v.findViewById(R.id.txtCategoryDescription);
            txtSubject = (TextView) v.findViewById(R.id.txtSubject);
            txtMessage = (TextView) v.findViewById(R.id.txtMessage);
            txtBulan = (TextView) v.findViewById(R.id.txtBulan);
            txtTanggal = (TextView) v.findViewById(R.id.txtTanggal);
            txtJam = (TextView) v.findViewById(R.id.txtHour);
            lyt_parent = (View) v.findViewById(R.id.lyt_parent);
            urgency = (LinearLayout) v.findViewById(R.id.urgency);
            urgencyDefaultBackground = urgency.getBackground();

            // The hour column is hidden, leaving only the day and month.
            txtJam.setVisibility(View.GONE);
            tvSender = (TextView) v.findViewById(R.id.txtSender);
        }

    }


    public AdapterListAttendenceMyApproval(Context context, List<MyPermission> items) {
        this.items = items;
        ctx = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_permission, parent, false);
        RecyclerView.ViewHolder vh = new OriginalViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof OriginalViewHolder) {
            OriginalViewHolder itemHolder = (OriginalViewHolder) holder;
            final MyPermission p = items.get(position);

            // The category must be a non-null object, since its description is read unchecked.
            itemHolder.txtCategoryPermission.setText(p.getCategory().getDescription());
            itemHolder.txtSubject.setText(p.getSubject());
            itemHolder.txtMessage.setText(p.getMessage());
            itemHolder.txtTanggal.setText(AppUtil.getDateFromStringFormat2(p.getPermissionForDate()));
            itemHolder.txtBulan.setText(AppUtil.getMonthFromStringFormat2(p.getPermissionForDate()));
            // The sender is the request's own name field. After a tap has stamped the user's name
            // onto the request, a later bind of this row shows that name.
            itemHolder.tvSender.setText(p.getName());

            // Both timestamps are logged at error level on every bind of every visible row.
            Timber.e("approved at : %s", p.getApprovedAt());
            Timber.e("decline at : %s", p.getDeclinedAt());

            // Both getters must return non-null strings; declined wins over approved, and with
            // neither set the row's original background is restored.
            if(!p.getDeclinedAt().isEmpty()){
                itemHolder.urgency.setBackground(ctx.getResources().getDrawable(R.drawable.btn_rounded_calvito_red_instruction));
            }else{
                if(!p.getApprovedAt().isEmpty()){
                    itemHolder.urgency.setBackground(ctx.getResources().getDrawable(R.drawable.btn_rounded_calvito_green_instruction));
                }else{
                    itemHolder.urgency.setBackground(itemHolder.urgencyDefaultBackground);
                }
            }
            itemHolder.lyt_parent.setOnClickListener(view -> {
                if (mOnItemClickListener != null) {

                    // The request is fetched again at tap time and changed in place rather than
                    // copied. Every link of the AppController profile chain must be present, or
                    // the tap throws.
                    MyPermission permission = items.get(position);
                    permission.setPhoto(AppController.getUserProfile().getSuccess().getUser().getPersonnel().getPhotoUrl());
                    permission.setName(AppController.getUserProfile().getSuccess().getUser().getPersonnel().getCompleteName());
                    // The listener receives the stamped request, which is the same object still
                    // held in the list.
                    mOnItemClickListener.onItemClick(view, permission, position);
                }
            });



        }
    }


    private boolean toggleLayoutExpand(boolean show, View view, View lyt_expand) {
        Tools.toggleArrow(show, view);
        if (show) {
            ViewAnimation.expand(lyt_expand);
        } else {
            ViewAnimation.collapse(lyt_expand);
        }
        return show;
    }

    @Override
    public int getItemCount() {
        // Row count is the size of the shared list. Unlike the group list, a null list is not
        // caught here.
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
