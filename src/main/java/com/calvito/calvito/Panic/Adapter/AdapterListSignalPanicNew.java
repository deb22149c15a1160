/*
 * Binds Panic records into RecyclerView rows of a single view type, with no loading footer. Each
 * row shows the type name and icon, the report subject, the sender name and the Panic's own
 * creation date. Every bound holder is marked non-recyclable, so a row never reuses another row's
 * views. Changes made through add cause a full refresh, while clear changes only the list and
 * leaves notification to the caller.
 */
package com.calvito.calvito.Panic.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.calvito.calvito.ApiService.AppUtil;
import com.calvito.calvito.ModelService.Panic.MyGroupPanic.Panic;
import com.calvito.calvito.R;

import java.util.ArrayList;
import java.util.List;

public class AdapterListSignalPanicNew extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private OnItemClickListener mOnItemClickListener;
    /**
     * Package-private; it holds the caller's list by reference, so outside changes to that list
     * show up here.
     */
    List<Panic> items = new ArrayList<>();
    private Context context;


    public interface OnItemClickListener {
        void onItemClick(View view, Panic obj, int position);
    }

    public void setOnItemClickListener(final OnItemClickListener mItemClickListener) {
        this.mOnItemClickListener = mItemClickListener;
    }

    //constructor
    public AdapterListSignalPanicNew(Context context, List<Panic> items) {
        this.context = context;
        this.items = items;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType is ignored; every row inflates the same layout.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_detail_list_panic, parent, false);
        return new OriginalViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, final int position) {
        // Holders marked this way are not returned to the pool for reuse. Because of this, the
        // animation hidden below for an inactive item cannot carry over to another row, since this
        // adapter only ever hides it.
        viewHolder.setIsRecyclable(false);
        if (viewHolder instanceof AdapterListSignalPanicNew.OriginalViewHolder) {
            final AdapterListSignalPanicNew.OriginalViewHolder holder = (AdapterListSignalPanicNew.OriginalViewHolder) viewHolder;
            final Panic p = items.get(position);
            holder.txtPanic.setText(p.getType().getName());

            // Same mapping as the paged adapter: ids 3, 2 and 1 pick the icon, and any other id
            // leaves the background unchanged.
            switch (p.getType().getId()){
                case 3:
                    holder.imgQr.setBackground(ContextCompat.getDrawable(context,R.drawable.panik_keamanan));
                    break;
                case 2:
                    holder.imgQr.setBackground(ContextCompat.getDrawable(context,R.drawable.panik_kebakaran));
                    break;
                case 1:
                    holder.imgQr.setBackground(ContextCompat.getDrawable(context,R.drawable.panik_medispng));
                    break;
            }

            // There is no else branch: with a null report, subject and date keep the layout's
            // default text.
            if (p.getReport()!=null) {
                if (p.getReport().getSubject() != null) {
                    holder.txtPerihal.setText(p.getReport().getSubject());
                }else{
                    holder.txtPerihal.setText("-");
                }
                holder.txtPengirim.setText(p.getReport().getSubject());
                // Unlike the paged adapter, the date comes from the Panic's own createdAt and is
                // formatted with the MMM variant.
                holder.txtTanggal.setText(AppUtil.getLengkapDatetimeFromStringFormatMMM(p.getCreatedAt()));
            }

            if (p.getPersonnel() != null) {
                holder.txtPengirim.setText(p.getPersonnel().getCompleteName());
            }else{
                holder.txtPengirim.setText("-");
            }
            // For active items, visibility is left as the layout sets it.
            if (p.getIsActive()==false){
                holder.seru.setVisibility(View.GONE);

            }


            // The click handler reads the item at the captured position only at tap time.
            holder.lyt_parent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(view,items.get(position),position);
                    }
                }
            });
        }
    }


    @Override
    public int getItemCount() {
        return (items == null) ? 0 : items.size();
    }

    public void add(Panic r) {
        // Every single add triggers a full refresh, so addAll refreshes the view once per element.
        items.add(r);
        notifyDataSetChanged();
    }

    public void addAll(List<Panic> moveResults) {
        for (Panic result : moveResults) {
            add(result);
        }
    }

    /**
     * Finds the item by equals through indexOf; an absent item is ignored.
     */
    private void remove(Panic r) {
        int position = items.indexOf(r);
        if (position > -1) {
            items.remove(position);
            notifyItemRemoved(position);
        }
    }

    public void clear() {
        // Empties the list without notifying the adapter, so the caller has to call a notify
        // method for the view to update.
        items.clear();
    }

    Panic getItem(int position) {
        return items.get(position);
    }

    public class OriginalViewHolder extends RecyclerView.ViewHolder {

        public TextView txtPanic;
        public TextView txtPerihal;
        public TextView txtTanggal;
        public ImageView imgQr;
        public TextView txtPengirim;
        LottieAnimationView seru;
        public View lyt_parent;

        public OriginalViewHolder(View v) {
            super(v);
            txtPanic = (TextView) v.findViewById(R.id.txtPanic);
            txtPerihal = (TextView) v.findViewById(R.id.txtPerihal);
            txtTanggal = (TextView) v.findViewById(R.id.txtTanggal);
            imgQr = (ImageView) v.findViewById(R.id.imgQr);
            txtPengirim = (TextView) v.findViewById(R.id.txtPengirim);
            seru = (LottieAnimationView) v.findViewById(R.id.paniclist_ongoing);
            lyt_parent = (View) v.findViewById(R.id.lyt_parent);
        }

    }



}
