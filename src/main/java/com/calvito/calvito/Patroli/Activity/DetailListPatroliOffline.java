/*
 * Shows the checks of one zone that are saved on this device. onCreate reads the Zone from the
 * "data" extra, sets up the list and starts LoadTask. The task queries the Room DAO on a
 * background thread, filtered by the signed-in personnel id and the zone id. onPostExecute then
 * builds the adapter on the main thread. A tapped check is passed on as a Parcelable extra to
 * DetailInfoZonaOffline.
 */
package com.calvito.calvito.Patroli.Activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calvito.calvito.Application.AppController;
import com.calvito.calvito.ModelService.Patroli.MyPatrol.CheckedTime;
import com.calvito.calvito.ModelService.Patroli.MyPatrol.Zone;
import com.calvito.calvito.Patroli.Adapter.AdapterDetailListPatroliOffline;
import com.calvito.calvito.R;

import java.util.List;

/**
 * The checks of one zone stored on this device (extra "data" = the Zone), read from Room off the
 * main thread. A tapped check opens in DetailInfoZonaOffline.
 */
public class DetailListPatroliOffline extends AppCompatActivity {

    private RecyclerView recyclerView;
    /**
     * Set in onCreate before LoadTask starts; the task reads its id for the query and its name for
     * the rows.
     */
    private Zone zone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_list_patroli);
        // The caller must put a Zone under "data"; the toolbar title and the query both depend on
        // it.
        zone = getIntent().getParcelableExtra("data");
        DetailListPatroli.initToolbar(this, zone.getName());

        recyclerView = findViewById(R.id.listView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Room does not allow queries on the main thread by default, so the read runs in the task.
        // The list has no adapter until onPostExecute sets one.
        new LoadTask().execute();
    }

    private class LoadTask extends AsyncTask<Void, Void, List<CheckedTime>> {
        @Override
        protected List<CheckedTime> doInBackground(Void... voids) {
            // Filters by both the current user's personnel id and this zone, so only this user's
            // checks of this zone are listed.
            return AppController.getAppDataBase().getCheckTimeDAO().getCheckTimeByZone(
                    AppController.getUserProfile().getSuccess().getUser().getPersonnel().getId(), zone.getId());
        }

        @Override
        protected void onPostExecute(List<CheckedTime> checks) {
            AdapterDetailListPatroliOffline adapter = new AdapterDetailListPatroliOffline(DetailListPatroliOffline.this, checks, zone.getName());
            adapter.setOnItemClickListener((view, obj, position) -> {
                Intent intent = new Intent(DetailListPatroliOffline.this, DetailInfoZonaOffline.class);
                // The cast picks the Parcelable overload of putExtra, so the stored check must be
                // a Parcelable at run time.
                intent.putExtra("data", (Parcelable) obj);
                startActivity(intent);
            });
            recyclerView.setAdapter(adapter);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) finish();
        return super.onOptionsItemSelected(item);
    }
}
