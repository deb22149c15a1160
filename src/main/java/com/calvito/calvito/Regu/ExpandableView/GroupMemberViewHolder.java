/*
 * Fills one member row of the expandable attendance list: name, role label, round photo and an
 * online status kept current by a Firebase Realtime Database listener. onBind sets the fixed
 * fields first and then calls setGroupMember, whose listener updates the status views whenever the
 * member's user record changes. onBind relies on the two-argument constructor, since the
 * one-argument one sets no views and no context.
 */
package com.calvito.calvito.Regu.ExpandableView;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.calvito.calvito.Application.AppController;
import com.calvito.calvito.FirebaseUtils.UserFirebaseModel;
import com.calvito.calvito.ModelService.Regu.ListRegu.MyGroupMember;
import com.calvito.calvito.R;
import com.calvito.calvito.Utility.ImageUtil;
import com.thoughtbot.expandablerecyclerview.viewholders.ChildViewHolder;

import java.util.ArrayList;
import java.util.List;

public class GroupMemberViewHolder extends ChildViewHolder {
    private Context ctx;
    public ImageView image;
    public TextView name;
    public TextView jabatan;
    public TextView status;
    public View lyt_parent;
    public ProgressBar progressBar;
    public TextView lastSeen;

    /**
     * Used by StatusAttendanceAdapter; the context is needed for the string and color resources
     * read while binding.
     */
    public GroupMemberViewHolder(Context ctx, View itemView) {
        super(itemView);

        this.ctx = ctx;
        image = itemView.findViewById(R.id.imgPhoto);
        name = itemView.findViewById(R.id.txtName);
        jabatan = itemView.findViewById(R.id.txtJabatan);
        status = itemView.findViewById(R.id.txtStatus);
        lyt_parent = itemView.findViewById(R.id.lyt_parent);
        progressBar = itemView.findViewById(R.id.progressBar);
        lastSeen = itemView.findViewById(R.id.tvLastSeen);

        lastSeen.setVisibility(View.GONE);


    }


    public GroupMemberViewHolder(View itemView) {
        super(itemView);
    }

    public void onBind(MyGroupMember u) {
        name.setText(u.getCompleteName());

        // A nonzero getRo_user_id() with position id 2 shows branch_manager and with any other id
        // shows relationship_officer; zero shows the position name.
        if (u.getRo_user_id() != 0) {
            if (u.getPosition().getId() == 2) {
                jabatan.setText(ctx.getResources().getString(R.string.branch_manager));
            } else {
                jabatan.setText(ctx.getResources().getString(R.string.relationship_officer));
            }
        } else {
            jabatan.setText(u.getPosition().getName());
        }

        ImageUtil.displayRoundImage(image, u.getPhotoUrl(), null);

        // Status is set last; until the first callback the layout's progress bar and status text
        // are left as they are.
        setGroupMember(u);

    }

    private void setGroupMember(MyGroupMember u) {
        // Registers a listener that stays active after its first call and fires again on each
        // change to records whose id child equals the member's user id.
        FirebaseDatabase.getInstance().getReference().child(AppController.getFirebaseUserTable()).orderByChild("id").equalTo(u.getUser().getId()).addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                List<UserFirebaseModel> userFirebaseModelList = new ArrayList<>();
                for (DataSnapshot child : dataSnapshot.getChildren()) {
                    userFirebaseModelList.add(child.getValue(UserFirebaseModel.class));
                }

                // Only the first record is read; a record without a status leaves the views
                // untouched.
                if (userFirebaseModelList.size() > 0) {
                    if (userFirebaseModelList.get(0).getStatus() != null) {
                        status.setText("(" + userFirebaseModelList.get(0).getStatus() + ")");

                        lastSeen.setVisibility(View.GONE);

                        // Case is ignored in the check, and any non-online status is shown as
                        // (offline) with the last-seen line; both branches use colorPrimary.
                        if (userFirebaseModelList.get(0).getStatus().equalsIgnoreCase("online")) {

                            status.setTextColor(ctx.getResources().getColor(R.color.colorPrimary));

                        } else {
                            status.setText("(offline)");

                            lastSeen.setText(String.format(ctx.getResources().getString(R.string.last_seen) + " %s", userFirebaseModelList.get(0).getLastSeen()));

                            lastSeen.setVisibility(View.VISIBLE);

                            status.setTextColor(ctx.getResources().getColor(R.color.colorPrimary));
                        }

                        progressBar.setVisibility(View.GONE);
                        status.setVisibility(View.VISIBLE);
                    }

                } else {
                    // No record is shown as offline without a last-seen line.
                    status.setText("(offline)");
                    progressBar.setVisibility(View.GONE);
                    status.setVisibility(View.VISIBLE);
                    lastSeen.setVisibility(View.GONE);
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                // On cancel the row shows offline, leaving the last-seen line as it was.
                status.setText("(offline)");
                progressBar.setVisibility(View.GONE);
                status.setVisibility(View.VISIBLE);
            }
        });
    }
}
