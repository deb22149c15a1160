// Stand-in for com.thoughtbot.expandablerecyclerview.ExpandableRecyclerViewAdapter (not served): a
// RecyclerView adapter over groups that lists each group's header and, while it is expanded, its
// children. Tapping a header toggles it. Groups start collapsed.
package com.thoughtbot.expandablerecyclerview;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;
import com.thoughtbot.expandablerecyclerview.viewholders.ChildViewHolder;
import com.thoughtbot.expandablerecyclerview.viewholders.GroupViewHolder;

import java.util.List;

public abstract class ExpandableRecyclerViewAdapter<GVH extends GroupViewHolder, CVH extends ChildViewHolder>
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements GroupViewHolder.OnGroupClickListener {

    private static final int TYPE_GROUP = 2;
    private static final int TYPE_CHILD = 1;

    private final List<? extends ExpandableGroup> groups;
    /**
     * The expanded flags live only in this array. This stub has no onSaveInstanceState or
     * onRestoreInstanceState, which the real adapter offers to keep them across rotation, so every
     * group starts collapsed again after recreation.
     */
    private final boolean[] expanded;

    public ExpandableRecyclerViewAdapter(List<? extends ExpandableGroup> groups) {
        this.groups = groups;
        this.expanded = new boolean[groups.size()];
    }

    public abstract GVH onCreateGroupViewHolder(ViewGroup parent, int viewType);

    public abstract CVH onCreateChildViewHolder(ViewGroup parent, int viewType);

    public abstract void onBindChildViewHolder(CVH holder, int flatPosition, ExpandableGroup group, int childIndex);

    public abstract void onBindGroupViewHolder(GVH holder, int flatPosition, ExpandableGroup group);

    /** Expands a collapsed group or collapses an expanded one; returns true when it is now expanded. */
    public boolean toggleGroup(int flatPosition) {
        int[] pos = unflatten(flatPosition);
        int g = pos[0];
        int childCount = groups.get(g).getItemCount();
        expanded[g] = !expanded[g];
        if (expanded[g]) notifyItemRangeInserted(flatPosition + 1, childCount);
        else notifyItemRangeRemoved(flatPosition + 1, childCount);
        return expanded[g];
    }

    @Override
    public boolean onGroupClick(int flatPosition) {
        return flatPosition != RecyclerView.NO_POSITION && toggleGroup(flatPosition);
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (int g = 0; g < groups.size(); g++) count += 1 + (expanded[g] ? groups.get(g).getItemCount() : 0);
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        return unflatten(position)[1] < 0 ? TYPE_GROUP : TYPE_CHILD;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_GROUP) {
            GVH holder = onCreateGroupViewHolder(parent, viewType);
            holder.setOnGroupClickListener(this);
            return holder;
        }
        return onCreateChildViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int[] pos = unflatten(position);
        ExpandableGroup group = groups.get(pos[0]);
        if (pos[1] < 0) onBindGroupViewHolder((GVH) holder, position, group);
        else onBindChildViewHolder((CVH) holder, position, group, pos[1]);
    }

    /** {group index, child index or -1 for the header} of a flat list position. */
    private int[] unflatten(int flatPosition) {
        int p = flatPosition;
        for (int g = 0; g < groups.size(); g++) {
            if (p == 0) return new int[]{g, -1};
            p--;
            int children = expanded[g] ? groups.get(g).getItemCount() : 0;
            if (p < children) return new int[]{g, p};
            p -= children;
        }
        throw new IndexOutOfBoundsException("position " + flatPosition);
    }
}
