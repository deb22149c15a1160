// Stand-in for com.thoughtbot.expandablerecyclerview.viewholders.GroupViewHolder (not served): a
// group header row; a tap on it expands or collapses its group.
package com.thoughtbot.expandablerecyclerview.viewholders;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class GroupViewHolder extends RecyclerView.ViewHolder {

    public interface OnGroupClickListener {
        /** Returns true when the group is now expanded. */
        boolean onGroupClick(int flatPosition);
    }

    private OnGroupClickListener listener;

    public GroupViewHolder(View itemView) {
        super(itemView);
        itemView.setOnClickListener(v -> {
            if (listener == null) return;
            if (listener.onGroupClick(getAdapterPosition())) expand();
            else collapse();
        });
    }

    public void setOnGroupClickListener(OnGroupClickListener listener) {
        this.listener = listener;
    }

    /** Called after the group opened; subclasses may show it (an arrow, ...). */
    public void expand() {
    }

    /** Called after the group closed. */
    public void collapse() {
    }
}
