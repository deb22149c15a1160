/*
 * A RecyclerView adapter that shows notification rows. Each row gets its title, message, formatted
 * creation time and sender photo, and a background that tells unread items (read status 0) from
 * read ones. The adapter keeps the list it was given by reference, so addItem, clearItems, setRead
 * and setReadAll change the caller's own list. Each of them then calls notifyDataSetChanged, which
 * redraws every row. A tap on a row goes to the listener set through setOnItemClickListener, if
 * one has been set.
 */
package com.calvito.calvito.Notification;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.mikhaellopez.circularimageview.CircularImageView;
import com.calvito.calvito.R;
import com.calvito.calvito.Utility.DateUtil;

import java.util.List;

import timber.log.Timber;

public class AdapterListNotification extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    /**
     * The caller's list, not a copy; the hosting screen reads the same list by position.
     */
    private List<Notification> items;

    private Context ctx;


    public interface OnItemClickListener {
        void onItemClick(View view, Notification obj, int position);
    }

    private OnItemClickListener mOnItemClickListener;


    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    AdapterListNotification(Context context, List<Notification> items) {
        this.items = items;
        ctx = context;
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_notification, parent, false);
        OriginalViewHolder vh = new OriginalViewHolder(v);

        return vh;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        // The item is looked up at bind time, so the row shows whatever sits at this index in the
        // shared list now.
        final Notification selectedItemData = items.get(position);
        if (holder instanceof OriginalViewHolder) {
            OriginalViewHolder vh = (OriginalViewHolder) holder;
            vh.txtMessage.setText(selectedItemData.getMessage());
            vh.txtTitle.setText(selectedItemData.getTitle());
            // The raw creation timestamp goes through DateUtil.toLocalDate before display.
            vh.txtTime.setText(DateUtil.toLocalDate(selectedItemData.getCreatedAt()));
            Timber.e("sender image : %s", selectedItemData.getSenderPhotoUrl());
            // Glide shows default_pic while the photo loads and again if loading fails, for
            // example when the URL is missing or broken.
            Glide.with(ctx)
                    .load(selectedItemData.getSenderPhotoUrl())
                    .placeholder(R.drawable.default_pic)
                    .error(R.drawable.default_pic)
                    .into(vh.senderImage);
            // Status 0 counts as unread and gets the blue grey background; any other value, such
            // as the 1 set by setRead, gets white.
            if (selectedItemData.getReadStatus() == 0) {
                vh.lyt_parent.setBackgroundColor(ctx.getResources().getColor(R.color.blue_grey_100));
            } else {
                vh.lyt_parent.setBackgroundColor(ctx.getResources().getColor(R.color.white));

            }
            // The whole row takes the tap. The handler reads the item at the bound position when
            // clicked and does nothing while no listener is set.
            vh.parent.setOnClickListener(view -> {
                if (mOnItemClickListener != null) {
                    Timber.e("adapter item on click: mOnItemClickListener != null");
                    mOnItemClickListener.onItemClick(view, items.get(position), position);
                }
            });


        } else {
            Toast.makeText(ctx, "else", Toast.LENGTH_SHORT).show();
        }
    }


    @Override
    public int getItemCount() {
        return items.size();
    }


    /**
     * Appends at the end and redraws the whole list, so adding a page of n items causes n full
     * redraws.
     */
    public void addItem(Notification item) {

        items.add(item);
        notifyDataSetChanged();
    }

    public void clearItems() {

        try {
            items.clear();
            notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Sets status 1 on one item; an out-of-range position throws inside the try and is printed,
     * and the list stays unchanged.
     */
    public void setRead(int position) {
        try {
            items.get(position).setReadStatus(1);
            notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Looks up the row's child views once per inflated row; parent is the row root that takes
     * taps, and lyt_parent is the inner layout whose colour shows read state.
     */
    public static class OriginalViewHolder extends RecyclerView.ViewHolder {
        TextView txtTime;
        TextView txtMessage;
        LinearLayout lyt_parent;
        TextView txtTitle;
        CircularImageView senderImage;
        View parent;

        public OriginalViewHolder(View v) {
            super(v);
            txtTime = v.findViewById(R.id.txtTime);
            txtMessage = v.findViewById(R.id.txtMessage);
            lyt_parent = v.findViewById(R.id.linear_parent);
            txtTitle = v.findViewById(R.id.txtTitle);
            senderImage = v.findViewById(R.id.senderImage);
            parent = v;
        }
    }

    /**
     * Sets status 1 on every item, then redraws once; any failure is logged and not rethrown.
     */
    public void setReadAll() {
        try {
            for (Notification model : items) {
                model.setReadStatus(1);
            }
            notifyDataSetChanged();
        } catch (Exception e) {
            Timber.e(e.getLocalizedMessage());
        }
    }
}
