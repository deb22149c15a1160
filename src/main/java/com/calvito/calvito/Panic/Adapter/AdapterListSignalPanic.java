/*
 * Binds a list of Panic records into RecyclerView rows and can show a loading footer row while
 * more data is fetched. While isLoaderVisible is set, getItemViewType treats the last position as
 * the footer. addLoading appends an empty Panic as the footer's placeholder, and removeLoading
 * drops that last element. Each normal row gets an icon chosen by type id, subject, sender and
 * date text with "-" fallbacks, and the ongoing animation shown or hidden by active state. Taps go
 * to the registered listener. The list passed to the constructor is kept by reference and changed
 * in place by add, remove and clear.
 */
package com.calvito.calvito.Panic.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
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

public class AdapterListSignalPanic extends RecyclerView.Adapter<BaseViewHolder> {

    /**
     * Stays null until setOnItemClickListener is called; until then row taps are ignored.
     */
    private OnItemClickListener mOnItemClickListener;
    private List<Panic> items = new ArrayList<>();
    private Context ctx;
    private String zona;


    /**
     * When true, the last position is drawn as the loading footer instead of a Panic row.
     */
    private boolean isLoaderVisible = false;
    private static final int VIEW_TYPE_LOADING = 0;
    private static final int VIEW_TYPE_NORMAL = 1;


    public interface OnItemClickListener {
        void onItemClick(View view, Panic obj, int position);
    }

    public void setOnItemClickListener(final OnItemClickListener mItemClickListener) {
        this.mOnItemClickListener = mItemClickListener;
    }

    //constructor
    public AdapterListSignalPanic(Context ctx, List<Panic> items) {
        this.items = items;
        this.zona=zona;
        this.ctx = ctx;
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Maps the two view types to layouts: normal rows use item_detail_list_panic in an
            // OriginalViewHolder, and the loading row uses item_loading in a FooterHolder.
            switch (viewType) {
                case VIEW_TYPE_NORMAL:
                    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_detail_list_panic, parent, false);
                    return new OriginalViewHolder(view);
                case VIEW_TYPE_LOADING:
                    return new FooterHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_loading, parent, false));
                default:
                    break;
            }
        return null;

    }

    @Override
    public int getItemViewType(int position) {
        // Only the last index can be the footer. For example, with 5 items and the loader flag
        // set, position 4 is VIEW_TYPE_LOADING and positions 0 to 3 are VIEW_TYPE_NORMAL; with the
        // flag cleared, all five are normal.
        return (isLoaderVisible && position == items.size() - 1) ? VIEW_TYPE_LOADING : VIEW_TYPE_NORMAL;
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder viewHolder, int position) {
            // Footer holders fail this check, so the placeholder Panic added by addLoading is
            // never read for row data.
            if (viewHolder instanceof OriginalViewHolder) {
                final OriginalViewHolder holder = (OriginalViewHolder) viewHolder;
                final Panic p = items.get(position);
                holder.txtPanic.setText(p.getType().getName());

                // Ids 3, 2 and 1 each pick a drawable; any other id leaves the image background as
                // it was.
                switch (p.getType().getId()){
                    case 3:
                        holder.imgQr.setBackground(ContextCompat.getDrawable(ctx,R.drawable.panik_keamanan));
                        break;
                    case 2:
                        holder.imgQr.setBackground(ContextCompat.getDrawable(ctx,R.drawable.panik_kebakaran));
                        break;
                    case 1:
                        holder.imgQr.setBackground(ContextCompat.getDrawable(ctx,R.drawable.panik_medispng));
                        break;
                }

                // Without a report, both subject and date show "-".
                if (p.getReport()!=null) {
                    if (p.getReport().getSubject() != null) {
                        holder.txtPerihal.setText(p.getReport().getSubject());
                    }else{
                        holder.txtPerihal.setText("-");
                    }
                    // The personnel block below sets txtPengirim again in both of its branches, so
                    // this value never stays on screen.
                    holder.txtPengirim.setText(p.getReport().getSubject());
                    // The date text is the report's createdAt string, reformatted by AppUtil.
                    holder.txtTanggal.setText(AppUtil.getLengkapDatetimeFromStringFormat(p.getReport().getCreatedAt()));
                }else{
                    holder.txtPerihal.setText("-");
                    holder.txtTanggal.setText("-");
                }

                if (p.getPersonnel() != null) {
                    holder.txtPengirim.setText(p.getPersonnel().getCompleteName());
                }else{
                    holder.txtPengirim.setText("-");
                }
                // The animation is hidden for inactive items and shown for active ones.
                if (p.getIsActive()==false){
                    holder.seru.setVisibility(View.GONE);

                }else{
                    holder.seru.setVisibility(View.VISIBLE);
                }


                // A new listener is attached on each bind. It captures the bound position and
                // looks up the item at that index only when tapped.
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
        // A null list counts as zero rows.
        return (items == null) ? 0 : items.size();
    }

    public void add(Panic r) {
        items.add(r);

        // The new item is always at the end, so its index is size minus one.
        notifyItemInserted(items.size() - 1);
    }

    /**
     * Each element is inserted and notified one by one through add, then a full refresh follows.
     */
    public void addAll(List<Panic> moveResults) {
        for (Panic result : moveResults) {
            add(result);
        }

        notifyDataSetChanged();
    }

    /**
     * Finds the item by equals through indexOf; an item not in the list is a no-op.
     */
    private void remove(Panic r) {
        int position = items.indexOf(r);
        if (position > -1) {
            items.remove(position);
            notifyItemRemoved(position);
        }
    }

    /**
     * The flag is set before the placeholder is inserted, so the new last row already reports
     * VIEW_TYPE_LOADING when the adapter is notified.
     */
    public void addLoading() {
        isLoaderVisible = true;
        add(new Panic());
    }

    /**
     * Clears the flag and drops whatever element is last. On an empty list, getItem(-1) throws,
     * and the exception is caught and printed.
     */
    public void removeLoading() {
        try {
            isLoaderVisible = false;
            int position = items.size() - 1;
            Panic item = getItem(position);
            if (item != null) {
                items.remove(position);
                notifyItemRemoved(position);
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Removes from the front one item at a time, with a removal notification for each. The loop
     * ends because every pass shrinks the list by one.
     */
    public void clear() {
        while (getItemCount() > 0) {
            remove(getItem(0));
        }
    }

    Panic getItem(int position) {
        return items.get(position);
    }

    /**
     * Caches the row's child views once, so binding does not search the view tree again.
     */
    public class OriginalViewHolder extends BaseViewHolder {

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

        /**
         * Left empty; this adapter's onBindViewHolder does not call BaseViewHolder.onBind, which
         * is what invokes clear.
         */
        @Override
        protected void clear() {

        }
    }

    /**
     * Holder for the loading footer row; it only keeps a reference to its progress bar.
     */
    public class FooterHolder extends BaseViewHolder {
        ProgressBar mProgressBar;

        FooterHolder(View itemView) {
            super(itemView);
            mProgressBar = itemView.findViewById(R.id.progressBar);
        }

        @Override
        protected void clear() {

        }

    }


    /**
     * Empties the list with a single full refresh, and skips the refresh when the list is already
     * empty.
     */
    public void clearItems() {
        try {
            if (items.size()>0) {
                items.clear();
                notifyDataSetChanged();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }


}
