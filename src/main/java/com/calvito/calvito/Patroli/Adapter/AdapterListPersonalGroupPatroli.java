/*
 * Shows the personnel of a group patrol zone, one row per person with code, name, round photo and
 * a badge counting check times that lack feedback. It inflates item_patroli_personal and reads its
 * data straight from the list passed to the constructor. A row tap goes to the listener, if one is
 * set, with the item read from the list at tap time.
 */
package com.calvito.calvito.Patroli.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calvito.calvito.ModelService.Patroli.MyGroupPatrol.CheckedTime;
import com.calvito.calvito.ModelService.Patroli.MyGroupPatrol.PersonnelsInZone;
import com.calvito.calvito.R;
import com.calvito.calvito.Utility.ImageUtil;

import java.util.ArrayList;
import java.util.List;

public class AdapterListPersonalGroupPatroli extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<PersonnelsInZone> items = new ArrayList<>();
    private Context ctx;

    public interface OnItemClickListener {
        void onItemClick(View view, PersonnelsInZone obj, int position);
    }

    private AdapterListPersonalGroupPatroli.OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(final AdapterListPersonalGroupPatroli.OnItemClickListener mItemClickListener) {
        this.mOnItemClickListener = mItemClickListener;
    }

    public AdapterListPersonalGroupPatroli(Context context, List<PersonnelsInZone> items) {
        this.items = items;
        this.ctx = context;
    }

    public class OriginalViewHolder extends RecyclerView.ViewHolder {

        public TextView txtPersonelCode;
        public TextView txtPersonelName;
        public ImageView imgQr;
        public TextView txtMinimum;
        public TextView txtNotCheck;
        public TextView txtCheck;
        public TextView txtOrang;
        public TextView txtNotif;
        public View lyt_parent;

        public OriginalViewHolder(View v) {
            super(v);
            // In this adapter the layout's txtJam view shows the personnel code and txtLokasi
            // shows the name.
            txtPersonelCode = v.findViewById(R.id.txtJam);
            txtPersonelName = v.findViewById(R.id.txtLokasi);
            imgQr = v.findViewById(R.id.imgQr);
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
            final AdapterListPersonalGroupPatroli.OriginalViewHolder view = (AdapterListPersonalGroupPatroli.OriginalViewHolder) holder;

            PersonnelsInZone zone = items.get(position);
            view.txtPersonelName.setText(zone.getPersonnel().getCompleteName());
            // Appending a space makes the code a String for setText. The trailing space is part of
            // the text shown.
            view.txtPersonelCode.setText(zone.getPersonnel().getCode()+" ");
            int notfi = 0;
            int check = 0;
            // Counts check times with feedback. Each check time and its feedback list must be
            // non-null, since the loop dereferences both.
            for(CheckedTime c : zone.getCheckedTimes()){
                if(c.getFeedbacks().size()>0){
                    check = check + 1;
                }
            }
            // check times without feedback
            notfi = zone.getCheckedTimes().size()-check;
            // For example, five check times with two carrying feedback set the badge to 3. A
            // result of zero hides the badge, so a recycled row does not keep an earlier count.
            if(notfi > 0){
                view.txtNotif.setVisibility(View.VISIBLE);
                view.txtNotif.setText(notfi+"");
            }else{
                view.txtNotif.setVisibility(View.GONE);
            }

            ImageUtil.displayRoundImage(view.imgQr,zone.getPersonnel().getPhotoUrl(),null);

            // The lambda captures the bind position, and the item is fetched from items only when
            // the row is tapped.
            view.lyt_parent.setOnClickListener(view1 ->{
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

}
