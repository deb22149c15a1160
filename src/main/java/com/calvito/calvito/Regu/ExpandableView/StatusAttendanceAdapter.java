/*
 * Drives a two-level expandable list: group headers bound through
 * StatusViewHolder.setStatusAttendance, and child rows showing each member of a StatusAttendance
 * group. Binding a child fills name, role label and photo, opens a DialogActionButton for that
 * member on tap, and registers a Firebase Realtime Database status listener. The query and
 * listener are tracked per holder in two maps, so rebinding a holder first removes the listener of
 * its earlier member.
 */
package com.calvito.calvito.Regu.ExpandableView;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;
import com.calvito.calvito.Application.AppController;
import com.calvito.calvito.FirebaseUtils.UserFirebaseModel;
import com.calvito.calvito.ModelService.Regu.ListRegu.MyGroupMember;
import com.calvito.calvito.R;
import com.calvito.calvito.Regu.ActionButton.DialogActionButton;
import com.calvito.calvito.Utility.ImageUtil;
import com.thoughtbot.expandablerecyclerview.ExpandableRecyclerViewAdapter;
import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StatusAttendanceAdapter extends ExpandableRecyclerViewAdapter<StatusViewHolder, GroupMemberViewHolder> {

    private Context ctx;
    /**
     * Both maps are written and cleared together in setGroupMember, keyed by holder; an entry
     * stays until its holder is bound again.
     */
    private final Map<GroupMemberViewHolder, Query> memberQueries = new HashMap<>();
    private final Map<GroupMemberViewHolder, ValueEventListener> memberListeners = new HashMap<>();

    /**
     * Every group must be a StatusAttendance, since child binding casts to it and any other type
     * throws ClassCastException.
     */
    public StatusAttendanceAdapter(Context ctx, List<? extends ExpandableGroup> groups) {
        super(groups);

        this.ctx = ctx;
    }

    @Override
    public StatusViewHolder onCreateGroupViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_group_attendance_status, parent, false);

        return new StatusViewHolder(view);
    }

    @Override
    public GroupMemberViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_regu, parent, false);

        // Passes the adapter's context, which the holder needs for resources.
        return new GroupMemberViewHolder(ctx, view);
    }

    @Override
    public void onBindChildViewHolder(GroupMemberViewHolder holder, int flatPosition, ExpandableGroup group,
                                      int childIndex) {

        final MyGroupMember u = ((StatusAttendance) group).getItems().get(childIndex);
        holder.name.setText(u.getCompleteName());

        // The level and name rule applies when either string resource reads pkss in any case.
        if ((ctx.getResources().getString(R.string.pkss_type).equalsIgnoreCase("pkss"))
                || (ctx.getResources().getString(R.string.pkss_do_type).equalsIgnoreCase("pkss"))) {
            // If the level and name pair fits neither rule, jabatan shows the position name.
            if (u.getRo_user_id() != 0) {
                // For example, a nonzero getRo_user_id() with level 1 and name DANRU shows
                // branch_manager, and level 2 with name Satpam shows relationship_officer.
                if (u.getPosition().getLevel_id() == 1 && u.getPosition().getName().equalsIgnoreCase("danru")
                        ) {
                    holder.jabatan.setText(ctx.getResources().getString(R.string.branch_manager));
                } else if (u.getPosition().getLevel_id() == 2 && u.getPosition().getName().equalsIgnoreCase("satpam")
                ) {
                    holder.jabatan.setText(ctx.getResources().getString(R.string.relationship_officer));
                } else {
                    holder.jabatan.setText(u.getPosition().getName());
                }
            } else {
                holder.jabatan.setText(u.getPosition().getName());
            }
        } else {
            holder.jabatan.setText(u.getPosition().getName());
        }

        // A new dialog is built on each tap for the member captured at this bind.
        holder.lyt_parent.setOnClickListener(view -> {
            DialogActionButton dialogActionButton = new DialogActionButton(ctx);
            dialogActionButton.showActionDialog(u);
        });

        ImageUtil.displayRoundImage(holder.image, u.getPhotoUrl(), null);


        // Replaces the holder's persistent listener with one for the member bound now.
        setGroupMember(holder, u);
    }

    @Override
    public void onBindGroupViewHolder(StatusViewHolder holder, int flatPosition,
                                      ExpandableGroup group) {

        holder.setStatusAttendance(group);
    }


    private void setGroupMember(GroupMemberViewHolder holder, MyGroupMember u) {
        // Taken out of the maps so the old listener can be detached; a holder bound for the first
        // time finds nothing here.
        Query oldQuery = memberQueries.remove(holder);
        ValueEventListener oldListener = memberListeners.remove(holder);
        // Only a pair that was stored together is detached.
        if (oldQuery != null && oldListener != null) {
            oldQuery.removeEventListener(oldListener);
        }
        Query query = FirebaseDatabase.getInstance().getReference().child(AppController.getFirebaseUserTable()).orderByChild("id").equalTo(u.getUser().getId());
        ValueEventListener listener = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                List<UserFirebaseModel> userFirebaseModelList = new ArrayList<>();
                for (DataSnapshot child : dataSnapshot.getChildren()) {
                    userFirebaseModelList.add(child.getValue(UserFirebaseModel.class));
                }

                // Unlike the other member rows, online is shown in green_900 and anything else in
                // red_A700.
                if (userFirebaseModelList.size() > 0) {
                    // Only the first matching record counts.
                    if (userFirebaseModelList.get(0).getStatus() != null) {
                        holder.status.setText("(" + userFirebaseModelList.get(0).getStatus() + ")");

                        holder.lastSeen.setVisibility(View.GONE);

                        if (userFirebaseModelList.get(0).getStatus().equalsIgnoreCase("online")) {
                            holder.status.setTextColor(ctx.getResources().getColor(R.color.green_900));

                        } else {
                            // Any status other than online, compared without case, is shown as
                            // (offline) with the last_seen text and the value after it.
                            holder.status.setText("(offline)");

                            holder.lastSeen.setText(String.format(ctx.getResources().getString(R.string.last_seen) + " %s", userFirebaseModelList.get(0).getLastSeen()));

                            holder.lastSeen.setVisibility(View.VISIBLE);

                            holder.status.setTextColor(ctx.getResources().getColor(R.color.red_A700));
                        }

                        holder.progressBar.setVisibility(View.GONE);
                        holder.status.setVisibility(View.VISIBLE);
                    } else {
                        holder.status.setText("(offline)");
                        holder.status.setTextColor(ctx.getResources().getColor(R.color.red_A700));
                        holder.lastSeen.setVisibility(View.GONE);
                    }

                } else {
                    // No record means the neverOnline text rather than offline.
                    holder.status.setText(ctx.getResources().getString(R.string.neverOnline));
                    holder.status.setTextColor(ctx.getResources().getColor(R.color.red_A700));
                    holder.progressBar.setVisibility(View.GONE);
                    holder.status.setVisibility(View.VISIBLE);
                    holder.lastSeen.setVisibility(View.GONE);
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                // A cancelled listener changes text and visibility only, keeping the previous
                // color.
                holder.status.setText("(offline)");
                holder.progressBar.setVisibility(View.GONE);
                holder.status.setVisibility(View.VISIBLE);
            }
        };
        // The new pair is stored before the listener is added, ready to be removed on the next
        // bind.
        memberQueries.put(holder, query);
        memberListeners.put(holder, listener);
        query.addValueEventListener(listener);
    }


    public void clearItems() {

    }
}
