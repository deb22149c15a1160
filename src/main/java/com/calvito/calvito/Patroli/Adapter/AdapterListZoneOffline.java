/*
 * Lists zones for offline patrol, showing each zone's name and how many of the current user's
 * check times for it are not yet synced. The count comes from the app database. Every bind starts
 * a checkDataNotYetSync task, which queries by personnel id and zone id off the main thread and
 * then writes the result's size into the row. Row taps go to the optional listener, and clear()
 * empties the caller's list and redraws.
 */
package com.calvito.calvito.Patroli.Adapter;

import android.content.Context;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calvito.calvito.Application.AppController;
import com.calvito.calvito.ModelService.Patroli.MyPatrol.CheckedTime;
import com.calvito.calvito.ModelService.Patroli.MyPatrol.Zone;
import com.calvito.calvito.R;

import java.util.ArrayList;
import java.util.List;

public class AdapterListZoneOffline extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<Zone> items = new ArrayList<>();
    private Context ctx;

    public interface OnItemClickListener {
        void onItemClick(View view, Zone obj, int position);
    }

    private AdapterListZoneOffline.OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(final AdapterListZoneOffline.OnItemClickListener mItemClickListener) {
        this.mOnItemClickListener = mItemClickListener;
    }

    public AdapterListZoneOffline(Context context, List<Zone> items) {
        this.items = items;
        this.ctx = context;
    }

    public class OriginalViewHolder extends RecyclerView.ViewHolder {

        public TextView txtJam;
        public TextView txtLokasi;
        public ImageView imgQr;
        public TextView txtNotSync;
        public View lyt_parent;

        public OriginalViewHolder(View v) {
            super(v);
            txtJam = v.findViewById(R.id.txtJam);
            txtLokasi = v.findViewById(R.id.txtLokasi);
            imgQr = v.findViewById(R.id.imgQr);
            // The layout's txtMinimum view is used here to show the unsynced count.
            txtNotSync =  v.findViewById(R.id.txtMinimum);
            lyt_parent =  v.findViewById(R.id.lyt_parent);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_patroli_offline, parent, false);
        RecyclerView.ViewHolder vh = new OriginalViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof OriginalViewHolder) {
            final AdapterListZoneOffline.OriginalViewHolder view = (AdapterListZoneOffline.OriginalViewHolder) holder;

            Zone p = items.get(position);
            view.txtLokasi.setText(p.getName());
            // The name is set right away, while the count is filled in later, when the task
            // completes.
            new checkDataNotYetSync(view,p.getId()).execute();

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
     * Clears the list passed to the constructor in place and refreshes every row.
     */
    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    // Loads the user's check times for a zone that are not yet synced and shows their count
    private class checkDataNotYetSync extends AsyncTask<Void, Void, List<CheckedTime>> {

        /**
         * This is the holder captured at bind time, and it is the one whose count view
         * onPostExecute updates.
         */
        OriginalViewHolder view;
        Integer zoneId;

        checkDataNotYetSync(OriginalViewHolder view, Integer zoneId) {
            this.view = view;
            this.zoneId = zoneId;
        }

        @Override
        protected List<CheckedTime> doInBackground(Void... voids) {
            // Runs on AsyncTask's worker thread. The personnel id is read through AppController's
            // user profile, so a profile with a user and personnel must be present before any row
            // binds.
            return AppController.getAppDataBase().getCheckTimeDAO()
                    .getCheckTimeByZoneNotSync(AppController.getUserProfile().getSuccess().getUser().getPersonnel().getId(),zoneId);
        }

        @Override
        protected void onPostExecute(List<CheckedTime> tamp) {
            super.onPostExecute(tamp);
            // onPostExecute runs on the UI thread, so the view can be updated here. An empty
            // result shows 0.
            view.txtNotSync.setText(tamp.size()+"");
        }
    }
}
