/*
 * Lists the checks of one person in a group patrol and opens the group detail screen for the one
 * tapped. onCreate reads the zone from MenuPatroli and the person from a static field on
 * DetailListJagaPersonalDanru, closing at once if that field is null. The person's checked times
 * feed AdapterDetailListGroupJaga in a vertical RecyclerView. A tap stores the group CheckedTime_
 * in MenuPatroli.checkedTime before starting DetailInfoZonaDanruGuard, which relies on that order.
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

import com.calvito.calvito.ModelService.Patroli.MyGroupPatrol.CheckedTime_;
import com.calvito.calvito.ModelService.Patroli.MyGroupPatrol.PersonnelsInZone_;
import com.calvito.calvito.Patroli.Adapter.AdapterDetailListGroupJaga;
import com.calvito.calvito.R;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.List;

/**
 * Uses the group-patrol model types, so its CheckedTime_ is a different class from the one in the
 * single-guard list.
 */
public class DetailListJagaDandru extends AppCompatActivity {

    private RecyclerView recyclerView;
    private AdapterDetailListGroupJaga mAdapter;
    private EditText et_search;
    private ImageButton bt_clear;
    private PersonnelsInZone_ personinzone;
    private String zona;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_list_patroli);

        zona = MenuPatroli.ZONA;
        // This state is shared through static fields of other activities. If they are unset, for
        // example after process recreation, personinzone is null and the screen closes.
        personinzone = DetailListJagaPersonalDanru.personinzone;
        if (personinzone == null) {
            finish();
            // Returning here prevents the RecyclerView setup from running with no data.
            return;
        }

        recyclerView = (RecyclerView) findViewById(R.id.listView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The RecyclerView's size does not depend on its content, which lets it skip full
        // relayouts when items change.
        recyclerView.setHasFixedSize(true);

        initToolbar();

        setupAdapterList(personinzone.getCheckedTimes());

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
     * Hides the soft keyboard for the currently focused view, if there is one.
     */
    private void hideKeyboard() {
        View view = getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Default-locale formatters for a full month name with the year and for year-month.
     */
    DateFormat dateFormat = new SimpleDateFormat("MMMM yyyy");
    DateFormat dateFormat2 = new SimpleDateFormat("yyyy-MM");

    /**
     * Builds the group adapter from the person's checks and the zone read in onCreate, then
     * attaches it.
     */
    public void setupAdapterList(List<CheckedTime_> list) {
        mAdapter = new AdapterDetailListGroupJaga(DetailListJagaDandru.this, list, zona);
        recyclerView.setAdapter(mAdapter);

        // Item onClickListener
        mAdapter.setOnItemClickListener(new AdapterDetailListGroupJaga.OnItemClickListener() {
            @Override
            public void onItemClick(View v, CheckedTime_ obj, int position) {
                // The chosen check is handed over through this static field, which must be set
                // before DetailInfoZonaDanruGuard starts.
                MenuPatroli.checkedTime = obj;
                Intent intent = new Intent(DetailListJagaDandru.this, DetailInfoZonaDanruGuard.class);
                startActivity(intent);
            }
        });

    }
}
