/*
 * Lists the members of the MenuPatroli.myPatrol zone group. Tapping a member calls chooseCheck,
 * which turns that member's checks into dialog rows. Picking a row stores the check in
 * MenuPatroli.checkedTimes, and only then starts DetailInfoZonaDanru, which reads it from there.
 */
package com.calvito.calvito.Patroli.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calvito.calvito.ApiService.AppUtil;
import com.calvito.calvito.ModelService.Patroli.MyGroupPatrol.CheckedTime;
import com.calvito.calvito.ModelService.Patroli.MyGroupPatrol.PersonnelsInZone;
import com.calvito.calvito.Patroli.Adapter.AdapterListPersonalGroupPatroli;
import com.calvito.calvito.R;

import java.util.List;

/**
 * The group members of one patrol zone (MenuPatroli.myPatrol). Tapping a member lists that
 * member's checks; the chosen check opens in DetailInfoZonaDanru through MenuPatroli.checkedTimes.
 */
public class DetailListPatroliPersonalDanru extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_list_patroli);
        DetailListPatroli.initToolbar(this, MenuPatroli.ZONA);

        RecyclerView recyclerView = findViewById(R.id.listView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        AdapterListPersonalGroupPatroli adapter = new AdapterListPersonalGroupPatroli(this, MenuPatroli.myPatrol.getPersonnelsInZone());
        adapter.setOnItemClickListener((view, obj, position) -> chooseCheck(obj));
        recyclerView.setAdapter(adapter);
    }

    /**
     * A member with no checks gets a toast and no dialog. Rows are built in list order, so the
     * dialog's index maps straight back to checks; tapping the second row selects checks.get(1).
     */
    private void chooseCheck(PersonnelsInZone person) {
        List<CheckedTime> checks = person.getCheckedTimes();
        if (checks.isEmpty()) {
            Toast.makeText(this, R.string.no_patroli, Toast.LENGTH_LONG).show();
            return;
        }
        String[] rows = new String[checks.size()];
        for (int i = 0; i < rows.length; i++) {
            // Each row reads the formatted check time, then " - ", then the subject.
            rows[i] = AppUtil.getLengkapDatetimeFromStringFormat(checks.get(i).getZoneCheckedAt()) + " - " + checks.get(i).getSubject();
        }
        new AlertDialog.Builder(this)
                .setTitle(person.getPersonnel().getCompleteName())
                .setItems(rows, (dialog, which) -> {
                    // Set before startActivity so the new screen finds the chosen check.
                    MenuPatroli.checkedTimes = checks.get(which);
                    startActivity(new Intent(this, DetailInfoZonaDanru.class));
                })
                .show();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) finish();
        return super.onOptionsItemSelected(item);
    }
}
