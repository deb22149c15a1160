/*
 * Lists group permission requests as cards in the item_permission layout. Each card shows the
 * category, subject, message, the day and month of the requested date, and the creator's name. A
 * coloured strip marks the request's state: red once declined, green once approved, and otherwise
 * the strip's own layout background. Each holder records that background when it is created so it
 * can be restored after reuse. Taps go to the listener set through setOnItemClickListener, and
 * clear() empties the list handed to the constructor because that list is kept by reference.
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
import com.calvito.calvito.ModelService.Permission.ListGroupPermission.MyGroupPermission;
import com.calvito.calvito.R;
import com.calvito.calvito.Utility.Tools;
import com.calvito.calvito.Utility.ViewAnimation;

import java.util.ArrayList;
import java.util.List;

public class AdapterListAttendenceGroupApproval extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Replaced by the constructor's list, which stays shared with the caller.
     */
    private List<MyGroupPermission> items = new ArrayList<>();
    private Context ctx;
    private OnItemClickListener mOnItemClickListener;


    public interface OnItemClickListener {
        void onItemClick(View view, MyGroupPermission obj, int position);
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
        public View lyt_parent;
        public TextView txtName;
        /**
         * The strip's background as inflated, saved before any bind changes it.
         */
        private final Drawable urgencyDefault;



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
            urgencyDefault = urgency.getBackground();

            // The hour column is hidden in this list, leaving only the day and month.
            txtJam.setVisibility(View.GONE);

            txtName =(TextView) v.findViewById(R.id.txtSender);


        }

    }


    public AdapterListAttendenceGroupApproval(Context context, List<MyGroupPermission> items) {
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
            final MyGroupPermission p = items.get(position);
            // The category and creator must be non-null objects, because their fields are read
            // with no null check.
            itemHolder.txtCategoryPermission.setText(p.getCategory().getDescription());
            itemHolder.txtSubject.setText(p.getSubject());
            itemHolder.txtMessage.setText(p.getMessage());
            // Both helpers read the same permissionForDate string: one yields the day for this
            // view and the other the month for the next.
            itemHolder.txtTanggal.setText(AppUtil.getDateFromStringFormat2(p.getPermissionForDate()));
            itemHolder.txtBulan.setText(AppUtil.getMonthFromStringFormat2(p.getPermissionForDate()));
            itemHolder.txtName.setText(p.getCreatedBy().getCompleteName());

            // The declined check runs first, so a request with both timestamps shows red.
            // getDeclinedAt() and getApprovedAt() must both return non-null strings.
            if(!p.getDeclinedAt().isEmpty()){
                itemHolder.urgency.setBackground(ctx.getResources().getDrawable(R.drawable.btn_rounded_calvito_red_instruction));
            }else{
                // A row with neither flag gets back the layout's original background, so a
                // recycled holder does not show the colour of another row.
                if(!p.getApprovedAt().isEmpty()){
                    itemHolder.urgency.setBackground(ctx.getResources().getDrawable(R.drawable.btn_rounded_calvito_green_instruction));
                }else{
                    itemHolder.urgency.setBackground(itemHolder.urgencyDefault);
                }
            }
            // The listener is read at tap time, and the request is fetched again by the position
            // captured at bind time.
            itemHolder.lyt_parent.setOnClickListener(view -> {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(view, items.get(position), position);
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
        // A null list or any other failure in size() is printed and reported as zero rows instead
        // of thrown.
        try{
            return items.size();
        }catch (Exception e){
            e.printStackTrace();
            return 0;
        }

    }


    public void clear() {
        // Clears the caller's list too, then redraws. A failure, such as a null or unmodifiable
        // list, is printed and ignored.
        try{
            items.clear();
            notifyDataSetChanged();
        }catch (Exception e){
            e.printStackTrace();
        }

    }
}
