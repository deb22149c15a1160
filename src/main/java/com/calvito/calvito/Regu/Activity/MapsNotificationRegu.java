/*
 * Shows squad members' last positions as markers on a Google map and as text lines. Two
 * asynchronous sources meet in showOnMap. getMapAsync delivers the map, and a Firebase value
 * listener refills members from the user table, filtered by idGrup equal to the group id from
 * AppController.getListRegu. Whichever arrives second draws the markers, because showOnMap does
 * nothing until both the map and at least one member exist. The listener stays attached until
 * onDestroy removes it, and the MapView gets its lifecycle calls forwarded from this activity.
 */
package com.calvito.calvito.Regu.Activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.calvito.calvito.Application.AppController;
import com.calvito.calvito.FirebaseUtils.UserFirebaseModel;
import com.calvito.calvito.ModelService.Regu.ListRegu.ListRegu;
import com.calvito.calvito.R;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The squad on a map: the last known position of every member of the group last loaded by the
 * squad screens (AppController.getListRegu), live from the Firebase user table.
 */
public class MapsNotificationRegu extends AppCompatActivity {

    private MapView mapView;
    private TextView txtInfo;
    private GoogleMap map;
    /**
     * Rebuilt from scratch on each Firebase update. It holds only entries that have both
     * coordinates, which showOnMap relies on when it parses them.
     */
    private final List<UserFirebaseModel> members = new ArrayList<>();
    /**
     * Both stay null when no group is loaded, which is the case onDestroy checks for.
     */
    private Query query;
    private ValueEventListener listener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_maps_notification_regu);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(R.string.peta_regu);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        txtInfo = findViewById(R.id.txtInfo);
        mapView = findViewById(R.id.map);
        // MapView only works if the activity forwards its lifecycle: onCreate here, then onResume,
        // onPause and onDestroy below.
        mapView.onCreate(savedInstanceState);
        mapView.getMapAsync(googleMap -> {
            map = googleMap;
            showOnMap();
        });

        ListRegu regu = AppController.getListRegu();
        // With no loaded group there is nothing to query: the info text shows the no-members
        // message and no listener is attached.
        if (regu == null || regu.getSuccess() == null || regu.getSuccess().getMyGroup() == null) {
            txtInfo.setText(R.string.belum_ada_anggota);
            return;
        }
        // The filter runs on the server, so only user records whose idGrup equals this group's id
        // come back.
        query = FirebaseDatabase.getInstance().getReference().child(AppController.getFirebaseUserTable())
                .orderByChild("idGrup").equalTo(regu.getSuccess().getMyGroup().getId());
        // addValueEventListener returns the same listener, which is kept so onDestroy can detach
        // it. It fires once with the current data and again on every change.
        listener = query.addValueEventListener(new ValueEventListener() {
                    @Override
                    public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                        members.clear();
                        StringBuilder info = new StringBuilder();
                        for (DataSnapshot child : dataSnapshot.getChildren()) {
                            UserFirebaseModel m = child.getValue(UserFirebaseModel.class);
                            // Records that do not map to the model, or that lack either
                            // coordinate, are skipped and appear neither in the text nor on the
                            // map.
                            if (m == null || m.getLatitude() == null || m.getLongitude() == null) continue;
                            members.add(m);
                            // Each line reads name, then latitude and longitude in brackets: a
                            // member at -6.2, 106.8 gives "Name (-6.2, 106.8)". trim drops the
                            // final newline.
                            info.append(m.getName()).append(" (").append(m.getLatitude()).append(", ")
                                    .append(m.getLongitude()).append(")\n");
                        }
                        txtInfo.setText(members.isEmpty() ? getString(R.string.belum_ada_lokasi) : info.toString().trim());
                        showOnMap();
                    }

                    @Override
                    public void onCancelled(@NonNull DatabaseError databaseError) {
                        // On a read error only the text changes, to the no-location message;
                        // members and markers stay as they were.
                        txtInfo.setText(R.string.belum_ada_lokasi);
                    }
                });
    }

    private void showOnMap() {
        // Drawing waits until both the map and the member list are ready; with no members, the
        // existing markers and camera are left untouched.
        if (map == null || members.isEmpty()) return;
        // Clearing first means markers of members who moved or left do not pile up.
        map.clear();
        LatLngBounds.Builder bounds = new LatLngBounds.Builder();
        for (UserFirebaseModel m : members) {
            // Coordinates arrive as strings; a value that is not a number makes parseDouble throw
            // NumberFormatException here.
            LatLng latLng = new LatLng(Double.parseDouble(m.getLatitude()), Double.parseDouble(m.getLongitude()));
            map.addMarker(new MarkerOptions().position(latLng).title(m.getName()).snippet(m.getLastSeen()));
            bounds.include(latLng);
        }
        // Fits the camera around every marker with 100 pixels of padding from the map's edges.
        map.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds.build(), 100));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) finish();
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        mapView.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Detaches the Firebase listener so updates stop reaching this screen; query is null when
        // no group was found.
        if (query != null) query.removeEventListener(listener);
        mapView.onDestroy();
        super.onDestroy();
    }
}
