/*
 * Header row view holder for the expandable attendance list. setStatusAttendance fills in the
 * group's title and its child count. The expandable list library calls expand and collapse, which
 * rotate the arrow to show whether the group is open.
 */
package com.calvito.calvito.Regu.ExpandableView;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvito.calvito.R;
import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;
import com.thoughtbot.expandablerecyclerview.viewholders.GroupViewHolder;

/**
 * Header row of one attendance status group: its title and member count; a tap opens or closes it.
 */
public class StatusViewHolder extends GroupViewHolder {

    private final TextView txtStatus;
    private final TextView txtCount;
    private final ImageView imgArrow;

    public StatusViewHolder(View itemView) {
        super(itemView);
        txtStatus = itemView.findViewById(R.id.txtStatus);
        txtCount = itemView.findViewById(R.id.txtCount);
        imgArrow = itemView.findViewById(R.id.imgArrow);
    }

    public void setStatusAttendance(ExpandableGroup group) {
        txtStatus.setText(group.getTitle());
        // Shows the number of children in the group; a group of 3 members shows "3".
        txtCount.setText(String.valueOf(group.getItemCount()));
    }

    @Override
    public void expand() {
        // A 180-degree turn flips the arrow while the group is open; collapse turns it back to 0.
        imgArrow.setRotation(180);
    }

    @Override
    public void collapse() {
        imgArrow.setRotation(0);
    }
}
