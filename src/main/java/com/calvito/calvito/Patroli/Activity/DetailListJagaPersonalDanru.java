/*
 * Lists the members of the current guard post group from MenuPatroli.myGuard. A tap stores the
 * member in the static personinzone and then opens DetailListJagaDandru, which reads it from
 * there. The assignment has to come before startActivity so the next screen finds the tapped
 * member.
 */
package com.calvito.calvito.Patroli.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calvito.calvito.ModelService.Patroli.MyGroupPatrol.PersonnelsInZone_;
import com.calvito.calvito.Patroli.Adapter.AdapterListPersonalGroupJaga;
import com.calvito.calvito.R;

/**
 * The group members of one guard post (MenuPatroli.myGuard). The tapped member goes to
 * DetailListJagaDandru through the static personinzone.
 */
public class DetailListJagaPersonalDanru extends AppCompatActivity {

    /**
     * Overwritten on each tap. Read by the next screen and by AdapterDetailListGroupJaga, which
     * shows this member's name on every row.
     */
    public static PersonnelsInZone_ personinzone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_list_patroli);
        // Reuses the toolbar helper from DetailListPatroli; the title is whatever MenuPatroli.ZONA
        // holds, so it must be set before this screen opens.
        DetailListPatroli.initToolbar(this, MenuPatroli.ZONA);

        RecyclerView recyclerView = findViewById(R.id.listView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        AdapterListPersonalGroupJaga adapter = new AdapterListPersonalGroupJaga(this, MenuPatroli.myGuard.getPersonnelsInZone());
        adapter.setOnItemClickListener((view, obj, position) -> {
            personinzone = obj;
            startActivity(new Intent(this, DetailListJagaDandru.class));
        });
        recyclerView.setAdapter(adapter);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow closes this screen and returns to the one below it.
        if (item.getItemId() == android.R.id.home) finish();
        return super.onOptionsItemSelected(item);
    }
}
