/*
 * Loads one panic by the "panicid" extra with getPanicById and fills the type, sender, time and
 * status texts from the response. The map and the response can arrive in either order on the main
 * thread. Each callback stores its half and calls showOnMap, which draws only when both are
 * present, so the marker is drawn once by whichever arrives second.
 */
package com.calvito.calvito.Panic;

import android.graphics.Color;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.arsy.maps_library.MapRipple;
import com.calvito.calvito.ApiService.APIClient;
import com.calvito.calvito.ApiService.APIInterfacesRest;
import com.calvito.calvito.ApiService.AppUtil;
import com.calvito.calvito.Application.AppController;
import com.calvito.calvito.ModelService.Panic.GetPanicById.GetPanicById;
import com.calvito.calvito.ModelService.Panic.GetPanicById.Panic;
import com.calvito.calvito.R;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Someone else's panic, opened from the group list, a push message or a notification by its id
 * ("panicid"): who sent it, which type, when, whether it is still active, and where on the map.
 */
public class MapsNotification extends AppCompatActivity {

    private MapView mapView;
    private TextView txtTipe, txtNama, txtWaktu, txtStatus;
    /**
     * Set by the map callback; null until the map is ready.
     */
    private GoogleMap map;
    /**
     * Set only by a response with status 200. It stays null on failure, so the map stays empty.
     */
    private Panic panic;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_maps_notification);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(R.string.sinyal_panik);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        txtTipe = findViewById(R.id.txtTipe);
        txtNama = findViewById(R.id.txtNama);
        txtWaktu = findViewById(R.id.txtWaktu);
        txtStatus = findViewById(R.id.txtStatus);
        mapView = findViewById(R.id.map);
        mapView.onCreate(savedInstanceState);
        // MapView needs onCreate forwarded before the map is requested; the other lifecycle calls
        // are forwarded below.
        mapView.getMapAsync(googleMap -> {
            map = googleMap;
            showOnMap();
        });

        // A missing extra gives 0, which is still sent. The server's answer then decides between
        // the details and the not-found text.
        int panicId = getIntent().getIntExtra("panicid", 0);
        APIClient.getClientWithApi(AppController.getUserProfile().getSuccess().getToken()).create(APIInterfacesRest.class)
                .getPanicById(panicId).enqueue(new Callback<GetPanicById>() {
                    @Override
                    public void onResponse(Call<GetPanicById> call, Response<GetPanicById> response) {
                        if (response.body() != null && response.body().getStatusCode() == 200) {
                            // The type, personnel and active flag are used directly, so a 200
                            // response must include them.
                            panic = response.body().getSuccess().getPanic();
                            txtTipe.setText(panic.getType().getName());
                            txtNama.setText(panic.getPersonnel().getCompleteName());
                            txtWaktu.setText(AppUtil.getLengkapDatetimeFromStringFormat(panic.getCreatedAt()));
                            txtStatus.setText(panic.getActive() ? R.string.panik_aktif : R.string.panik_sudah_selesai);
                            showOnMap();
                        } else {
                            txtStatus.setText(R.string.panik_tidak_ditemukan);
                        }
                    }

                    @Override
                    public void onFailure(Call<GetPanicById> call, Throwable t) {
                        txtStatus.setText(R.string.panik_koneksi_bermasalah);
                    }
                });
    }

    /** Once both the map and the panic are there: a marker at the panic, with ripples while it is active. */
    private void showOnMap() {
        // Any missing half, or a panic without coordinates, leaves the map empty; a later call can
        // still draw it.
        if (map == null || panic == null || panic.getLatitude() == null || panic.getLongitude() == null) return;
        // Coordinates come as text, so "1.5" parses to 1.5. Text that is not a number throws
        // NumberFormatException here.
        LatLng latLng = new LatLng(Double.parseDouble(panic.getLatitude()), Double.parseDouble(panic.getLongitude()));
        map.addMarker(new MarkerOptions().position(latLng).title(panic.getPersonnel().getCompleteName()));
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 16));
        // Only a panic that is still active gets ripples; a finished one gets a plain marker.
        if (panic.getActive()) {
            new MapRipple(map, latLng, this).withNumberOfRipples(3).withFillColor(Color.RED)
                    .withStrokeColor(Color.RED).withDistance(200).startRippleMapAnimation();
        }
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
        // The MapView is paused and destroyed before the activity's own teardown, the reverse of
        // onResume.
        mapView.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        mapView.onDestroy();
        super.onDestroy();
    }
}
