/*
 * Lists MyAbsentCreatedBean records, each row showing description, group, project, personnel name,
 * and the day and month of the absent date. Row taps go to the registered listener with the record
 * and its position. clear() and add() both change the list passed to the constructor and redraw
 * everything.
 */
package com.calvito.calvito.Absensi.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calvito.calvito.ApiService.AppUtil;
import com.calvito.calvito.ModelService.Attendence.Mangkir.MyAbsentCreatedBean;
import com.calvito.calvito.R;

import java.util.List;

public class AdapterListMangkir extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Same list object the caller passed in, so clear() and add() change the caller's list as
     * well.
     */
    private List<MyAbsentCreatedBean> items;
    private Context ctx;
    private AdapterListMangkir.OnItemClickListener mOnItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(View view, MyAbsentCreatedBean obj, int position);
    }

    public void setOnItemClickListener(final AdapterListMangkir.OnItemClickListener mItemClickListener) {
        this.mOnItemClickListener = mItemClickListener;
    }

    public AdapterListMangkir(Context context, List<MyAbsentCreatedBean> items) {
        this.items = items;
        ctx = context;
    }

    public class OriginalViewHolder extends RecyclerView.ViewHolder {
        TextView txtDate, txtMonth, txtHour, txtPersonilName, txtProjectName, txtGroupName, txtDescription;

        public View lyt_parent;

        public OriginalViewHolder(View v) {
            super(v);
            txtDate = (TextView) v.findViewById(R.id.txtDate);
            txtMonth = (TextView) v.findViewById(R.id.txtMonth);
            txtHour = (TextView) v.findViewById(R.id.txtHour);
            txtPersonilName = (TextView) v.findViewById(R.id.txtPersonilName);
            txtProjectName = (TextView) v.findViewById(R.id.txtProjectName);
            txtGroupName = (TextView) v.findViewById(R.id.txtGroupName);
            txtDescription = (TextView) v.findViewById(R.id.txtDescription);
            lyt_parent = (View) v.findViewById(R.id.lyt_parent);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_mangkir, parent, false);
        RecyclerView.ViewHolder vh = new OriginalViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // Holders are marked not recyclable, so RecyclerView does not reuse them for other
        // positions and each bind works on a view that held no other record.
        holder.setIsRecyclable(false);

        if (holder instanceof OriginalViewHolder) {
            final OriginalViewHolder view = (OriginalViewHolder) holder;
            MyAbsentCreatedBean currentItem = (MyAbsentCreatedBean) items.get(position);

            view.txtDescription.setText(currentItem.getDescription());
            view.txtGroupName.setText(currentItem.getGroupName());
            view.txtProjectName.setText(currentItem.getProjectName());
            view.txtPersonilName.setText(currentItem.getPersonnelName());

            // Month and day both come from getAbsentDate through the "2" variants of the AppUtil
            // format helpers.
            view.txtMonth.setText(AppUtil.getMonthFromStringFormat2(currentItem.getAbsentDate()));
            view.txtDate.setText(AppUtil.getDateFromStringFormat2(currentItem.getAbsentDate()));

            // The click hands back the record currently at the position captured during this bind.
            view.lyt_parent.setOnClickListener(view1 -> {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(view1, items.get(position), position);
                }
            });

        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Empties the shared list and redraws all rows.
     */
    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    /**
     * Appends each response in order and calls notifyDataSetChanged after every single item; an
     * empty list adds nothing and triggers no redraw.
     */
    public void add(List<MyAbsentCreatedBean>  responses) {
        for (MyAbsentCreatedBean r : responses) {
            items.add(r);
            notifyDataSetChanged();
        }
    }
}
