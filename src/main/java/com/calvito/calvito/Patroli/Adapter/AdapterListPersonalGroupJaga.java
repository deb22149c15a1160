/*
 * Lists the personnel in a zone, one row each with name, code and round photo, plus a badge
 * counting their check times that have no feedback. Rows are filled from the list handed to the
 * constructor, which is read directly on each bind. A tap on a row goes to the optional
 * OnItemClickListener with that row's item and position. Here the layout's txtJam and txtLokasi
 * views hold the personnel code and name rather than a time and a location.
 */
package com.calvito.calvito.Patroli.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calvito.calvito.ModelService.Patroli.MyGroupPatrol.CheckedTime_;
import com.calvito.calvito.ModelService.Patroli.MyGroupPatrol.PersonnelsInZone_;
import com.calvito.calvito.R;
import com.calvito.calvito.Utility.ImageUtil;

import java.util.ArrayList;
import java.util.List;

public class AdapterListPersonalGroupJaga extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The constructor replaces this with its argument, so the adapter keeps the caller's list
     * object rather than a copy.
     */
    private List<PersonnelsInZone_> items = new ArrayList<>();
    private Context ctx;

    public interface OnItemClickListener {
        void onItemClick(View view, PersonnelsInZone_ obj, int position);
    }

    private AdapterListPersonalGroupJaga.OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(final AdapterListPersonalGroupJaga.OnItemClickListener mItemClickListener) {
        this.mOnItemClickListener = mItemClickListener;
    }

    public AdapterListPersonalGroupJaga(Context context, List<PersonnelsInZone_> items) {
        this.items = items;
        this.ctx = context;
    }

    public class OriginalViewHolder extends RecyclerView.ViewHolder {

        public TextView txtJam;
        public TextView txtLokasi;
        public ImageView imgQr;
        public TextView txtMinimum;
        public TextView txtNotCheck;
        public TextView txtCheck;
        public TextView txtOrang;
        public TextView txtNotif;
        public View lyt_parent;

        public OriginalViewHolder(View v) {
            super(v);
            txtJam = v.findViewById(R.id.txtJam);
            txtLokasi = v.findViewById(R.id.txtLokasi);
            imgQr = v.findViewById(R.id.imgQr);
            txtMinimum =  v.findViewById(R.id.txtMinimum);
            txtNotCheck = v.findViewById(R.id.txtNotCheck);
            txtCheck = v.findViewById(R.id.txtCheck);
            txtOrang = v.findViewById(R.id.txtOrang);
            txtNotif = v.findViewById(R.id.txtNotif);
            lyt_parent = (View) v.findViewById(R.id.lyt_parent);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_patroli_personal, parent, false);
        RecyclerView.ViewHolder vh = new OriginalViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof OriginalViewHolder) {
            final AdapterListPersonalGroupJaga.OriginalViewHolder view = (AdapterListPersonalGroupJaga.OriginalViewHolder) holder;

            PersonnelsInZone_ p = items.get(position);
            view.txtLokasi.setText(p.getPersonnel().getCompleteName());
            // Concatenating with "" makes a String whatever type getCode returns, so setText never
            // reads it as a resource id.
            view.txtJam.setText(p.getPersonnel().getCode()+"");
            // Loads the personnel photo into imgQr as a round image through ImageUtil.
            ImageUtil.displayRoundImage(view.imgQr,p.getPersonnel().getPhotoUrl(),null);
            int countNotif = 0;
            int countSuccess = 0;
            // Counts the check times with at least one feedback. Both the check time list and each
            // feedback list must be non-null, because the loop dereferences them with no check.
            for(CheckedTime_ c :  p.getCheckedTimes()){
                if(c.getFeedbacks().size()>0){
                    countSuccess = countSuccess+1;
                }
            }
            // check times without feedback
            countNotif = p.getCheckedTimes().size() - countSuccess;
            // For example, four check times with three carrying feedback give a badge of 1. When
            // every check time has feedback the badge is hidden, and this else branch keeps a
            // recycled row from showing an earlier count.
            if(countNotif>0){
                view.txtNotif.setVisibility(View.VISIBLE);
                view.txtNotif.setText(String.valueOf(countNotif));
            }else{
                view.txtNotif.setVisibility(View.GONE);
            }


            // The listener is set again on each bind, so a tap reports the latest bound position
            // and reads the item from the list at tap time.
            view.lyt_parent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(v, items.get(position), position);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

}
