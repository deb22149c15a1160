/*
 * Shows the checks of MenuPatroli.myPatrol_ as a list and opens DetailInfoZonaNotif with the
 * tapped check's id. It also owns initToolbar, which the other list screens of this package call
 * after setContentView so the toolbar view already exists.
 */
package com.calvito.calvito.Patroli.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calvito.calvito.Patroli.Adapter.AdapterDetailListPatroli;
import com.calvito.calvito.R;

/**
 * The signed-in guard's checks of one patrol zone (MenuPatroli.myPatrol_). A tapped check opens
 * with its server id in DetailInfoZonaNotif.
 */
public class DetailListPatroli extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_list_patroli);
        initToolbar(this, "PATROLI");

        RecyclerView recyclerView = findViewById(R.id.listView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        AdapterDetailListPatroli adapter = new AdapterDetailListPatroli(this, MenuPatroli.myPatrol_.getCheckedTimes(), MenuPatroli.ZONA);
        adapter.setOnItemClickListener((view, obj, position) -> {
            Intent intent = new Intent(this, DetailInfoZonaNotif.class);
            // The id travels as text: an id of 15 is sent as "15", so the receiving screen has to
            // read it as a string extra under "id".
            intent.putExtra("id", String.valueOf(obj.getId()));
            startActivity(intent);
        });
        recyclerView.setAdapter(adapter);
    }

    /**
     * Call it only after setContentView, because it looks up R.id.toolbar in the current layout;
     * each layout passed in needs a view with that id. getSupportActionBar only returns the bar
     * after setSupportActionBar, which is why the title and up arrow are set last.
     */
    static void initToolbar(AppCompatActivity activity, String title) {
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back);
        activity.setSupportActionBar(toolbar);
        activity.getSupportActionBar().setTitle(title);
        activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) finish();
        return super.onOptionsItemSelected(item);
    }
}
