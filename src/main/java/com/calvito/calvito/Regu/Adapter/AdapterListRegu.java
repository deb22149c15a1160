/*
 * Lists group members with their name, role label, round photo and a live online status read from
 * Firebase Realtime Database. Each bind registers a persistent value listener on a query of the
 * user table for the member's id and keeps it on the holder. removeStatusListener drops it before
 * the next bind and when the row detaches from the window, so a row holds at most one. Row taps go
 * to the listener given to setOnItemClickListener, together with the member and its position.
 */
package com.calvito.calvito.Regu.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;
import com.calvito.calvito.Application.AppController;
import com.calvito.calvito.FirebaseUtils.UserFirebaseModel;
import com.calvito.calvito.ModelService.Regu.ListRegu.MyGroupMember;
import com.calvito.calvito.R;
import com.calvito.calvito.Utility.ImageUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import timber.log.Timber;

public class AdapterListRegu extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The empty list is replaced by the constructor's list, which is kept by reference, so
     * clearItems also empties the caller's list.
     */
    private List<MyGroupMember> items = new ArrayList<>();
    private AdapterListRegu.OnItemClickListener mOnItemClickListener;
    private Context ctx;
    /**
     * Root of the default database; each bind builds its status query from here.
     */
    private DatabaseReference dbFirebase;

    public void setOnItemClickListener(final AdapterListRegu.OnItemClickListener mItemClickListener) {
        this.mOnItemClickListener = mItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, MyGroupMember obj, int pos);

    }

    public AdapterListRegu(Context ctx, List<MyGroupMember> items) {
        this.items = items;
        this.ctx = ctx;

        this.dbFirebase = FirebaseDatabase.getInstance().getReference();
    }


    public class OriginalViewHolder extends RecyclerView.ViewHolder {

        public ImageView image;
        public TextView name;
        public TextView jabatan;
        public TextView status;
        public View lyt_parent;
        public ProgressBar progressBar;
        public TextView lastSeen;
        // The member's status query and its listener, removed when the row is bound again or leaves the list.
        Query statusQuery;
        ValueEventListener statusListener;


        public OriginalViewHolder(View v) {
            super(v);
            image = v.findViewById(R.id.imgPhoto);
            name = v.findViewById(R.id.txtName);
            jabatan = v.findViewById(R.id.txtJabatan);
            status = v.findViewById(R.id.txtStatus);
            lyt_parent = v.findViewById(R.id.lyt_parent);
            progressBar = v.findViewById(R.id.progressBar);
            lastSeen = v.findViewById(R.id.tvLastSeen);
            // Hidden until a status other than online arrives for this row.
            lastSeen.setVisibility(View.GONE);
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_regu, parent, false);
        return new OriginalViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Keeps each holder tied to one position instead of being recycled for another.
        holder.setIsRecyclable(false);

        if (holder instanceof OriginalViewHolder) {
            final OriginalViewHolder view = (OriginalViewHolder) holder;

            final MyGroupMember u = items.get(position);
            view.name.setText(u.getCompleteName());

            Timber.e("ro_user_id : %s", u.getRo_user_id());
            // A nonzero getRo_user_id() picks a string resource by position id: id 2 gives
            // branch_manager and any other id gives relationship_officer. Zero shows the
            // position's own name. For example, a nonzero value with position id 3 shows
            // relationship_officer.
            if (u.getRo_user_id() != 0) {
                if (u.getPosition().getId() == 2) {
                    view.jabatan.setText(ctx.getResources().getString(R.string.branch_manager));
                } else {
                    view.jabatan.setText(ctx.getResources().getString(R.string.relationship_officer));
                }
            } else {
                view.jabatan.setText(u.getPosition().getName());
            }

            ImageUtil.displayRoundImage(view.image, u.getPhotoUrl(), null);

            // The position is the one captured at this bind and is passed as it was then.
            view.lyt_parent.setOnClickListener(v -> {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(v, u, position);
                }
            });


            // Matches user records whose "id" child equals the member's user id. The listener
            // fires again on each change and replaces the one of the row's previous bind.
            removeStatusListener(view);
            // The old listener is removed before these fields are overwritten; once replaced, its
            // query could no longer be reached to detach it.
            view.statusQuery = dbFirebase.child(AppController.getFirebaseUserTable()).orderByChild("id").equalTo(u.getUser().getId());
            view.statusListener = view.statusQuery.addValueEventListener(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    List<UserFirebaseModel> userFirebaseModelList = new ArrayList<>();
                    for (DataSnapshot child : dataSnapshot.getChildren()) {
                        userFirebaseModelList.add(child.getValue(UserFirebaseModel.class));
                    }

                    // Only the first matching record is used; with several records sharing the id,
                    // the rest are ignored.
                    if (userFirebaseModelList.size() > 0) {
                        // A record without a status changes nothing, so the progress bar stays
                        // shown.
                        if (userFirebaseModelList.get(0).getStatus() != null) {
                            view.status.setText("(" + userFirebaseModelList.get(0).getStatus() + ")");

                            view.lastSeen.setVisibility(View.GONE);

                            // Compared without case, and the original text is kept, so a status of
                            // ONLINE shows as (ONLINE). Any other value, such as away, is replaced
                            // by (offline) plus a last-seen line.
                            if (userFirebaseModelList.get(0).getStatus().equalsIgnoreCase("online")) {

                                view.status.setTextColor(ctx.getResources().getColor(R.color.colorPrimary));

                            } else {

                                view.status.setText("(offline)");

                                // The last_seen text and a space come before the value, and
                                // String.format prints a null value as null.
                                view.lastSeen.setText(String.format(ctx.getResources().getString(R.string.last_seen) + " %s", userFirebaseModelList.get(0).getLastSeen()));

                                view.lastSeen.setVisibility(View.VISIBLE);
                                view.status.setTextColor(ctx.getResources().getColor(R.color.colorPrimary));
                            }

                            view.progressBar.setVisibility(View.GONE);
                            view.status.setVisibility(View.VISIBLE);
                        }

                    } else {
                        view.status.setText("(offline)");
                        view.progressBar.setVisibility(View.GONE);
                        view.status.setVisibility(View.VISIBLE);
                        view.lastSeen.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onCancelled(DatabaseError databaseError) {
                    // A cancelled listener shows offline but leaves the last-seen line and text
                    // color as they were.
                    view.status.setText("(offline)");
                    view.progressBar.setVisibility(View.GONE);
                    view.status.setVisibility(View.VISIBLE);
                }
            });
        }

    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        // The rows are not recycled, so a row that leaves the list is not bound again.
        if (holder instanceof OriginalViewHolder) {
            removeStatusListener((OriginalViewHolder) holder);
        }
    }

    private void removeStatusListener(OriginalViewHolder view) {
        // Only the query is checked because bind sets the query and listener together; clearing
        // the query makes a second call do nothing.
        if (view.statusQuery != null) {
            view.statusQuery.removeEventListener(view.statusListener);
            view.statusQuery = null;
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    public void clearItems() {
        items.clear();
        notifyDataSetChanged();
    }


    /**
     * Parses a day, a full month name, a year and an hh:mm time in the Asia/Jakarta zone,
     * returning null when parsing fails.
     */
    private Date convertDate(String date) {
        Date dateCommit;
        try {
            // "in" is the legacy Java code for Indonesian, so month names are matched in that
            // language.
            Locale id = new Locale("in", "ID");
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd MMMM yyyy hh:mm", id);
            simpleDateFormat.setTimeZone(TimeZone.getTimeZone("Asia/Jakarta"));
            dateCommit = simpleDateFormat.parse(date);

        } catch (Exception e) {
            // Any exception, including one from null input, ends in a null result after the stack
            // trace is printed.
            dateCommit = null;
            e.printStackTrace();
        }
        return dateCommit;
    }

}
