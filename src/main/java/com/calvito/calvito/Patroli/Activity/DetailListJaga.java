/*
 * Lists the checks of a single guard patrol and opens the detail screen for the one tapped.
 * onCreate takes the zone and the patrol from MenuPatroli's static fields, sets up a vertical
 * RecyclerView and passes the patrol's checked times, with the zone, to AdapterDetailListGuard. A
 * tap stores the chosen item in MenuPatroli.checkedTime__ before starting DetailInfoZonaGuard, so
 * that screen depends on the field being set first.
 */
package com.calvito.calvito.Patroli.Activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calvito.calvito.ModelService.Patroli.MyPatrol.CheckedTime_;
import com.calvito.calvito.ModelService.Patroli.MyPatrol.MyGuard;
import com.calvito.calvito.Patroli.Adapter.AdapterDetailListGuard;
import com.calvito.calvito.R;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.List;

public class DetailListJaga extends AppCompatActivity {

    private RecyclerView recyclerView;
    private AdapterDetailListGuard mAdapter;
    private EditText et_search;
    private ImageButton bt_clear;
    private MyGuard mypatrol;
    private String zona;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_list_patroli);

        // Both the zone and the patrol come from static fields on MenuPatroli instead of intent
        // extras. After process recreation they may be null, and the screen then closes.
        zona = MenuPatroli.ZONA;
        mypatrol = MenuPatroli.myGuard_;
        if (mypatrol == null) {
            finish();
            // Returning here skips all view setup, because the list has no data to show.
            return;
        }
        recyclerView = (RecyclerView) findViewById(R.id.listView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The item count does not change the RecyclerView's own size, which lets it skip full
        // relayouts when items change.
        recyclerView.setHasFixedSize(true);

        initToolbar();

        setupAdapterList(mypatrol.getCheckedTimes());

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
        }

        return super.onOptionsItemSelected(item);
    }

    private void initToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("JAGA");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    /**
     * Hides the soft keyboard from whichever view holds focus; it does nothing when no view is
     * focused.
     */
    private void hideKeyboard() {
        View view = getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Month-year formatters that use the default locale, e.g. a full month name followed by the
     * year, and year-dash-month.
     */
    DateFormat dateFormat = new SimpleDateFormat("MMMM yyyy");
    DateFormat dateFormat2 = new SimpleDateFormat("yyyy-MM");

    /**
     * The list is given to the adapter as it is, together with the zone string read in onCreate.
     */
    public void setupAdapterList(List<CheckedTime_> list) {
        mAdapter = new AdapterDetailListGuard(DetailListJaga.this, list, zona);
        recyclerView.setAdapter(mAdapter);

        // Item onClickListener
        mAdapter.setOnItemClickListener(new AdapterDetailListGuard.OnItemClickListener() {
            @Override
            public void onItemClick(View v, CheckedTime_ obj, int position) {
                // The tapped item is handed over through this static field rather than an intent
                // extra, so it must be set before the activity starts.
                MenuPatroli.checkedTime__ = obj;
                Intent intent = new Intent(DetailListJaga.this, DetailInfoZonaGuard.class);
                startActivity(intent);
            }
        });

    }
}
