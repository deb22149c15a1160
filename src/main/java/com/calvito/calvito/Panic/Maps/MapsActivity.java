/*
 * Runs one panic from start to end. onCreate decides whether to send a new panic, restore one
 * after a configuration change, or look up an unfinished one; each path ends in a status text, the
 * retry button or the finish form. panicId, held in a field and in the saved state, links the send
 * or lookup to finishPanic, which posts a multipart form with the subject, the description and the
 * photo paths collected from CameraActivity. The map marks only the location read at start, and
 * the MapView works because the activity lifecycle is forwarded to it.
 */
package com.calvito.calvito.Panic.Maps;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.arsy.maps_library.MapRipple;
import com.calvito.calvito.ApiService.APIClient;
import com.calvito.calvito.ApiService.APIInterfacesRest;
import com.calvito.calvito.Application.AppController;
import com.calvito.calvito.ModelService.Panic.FinishPanic.FinishPanic;
import com.calvito.calvito.ModelService.Panic.HavePanic.HavePanic;
import com.calvito.calvito.ModelService.Panic.MyGroupPanic.Panic;
import com.calvito.calvito.ModelService.Panic.SendPanic.SendPanic;
import com.calvito.calvito.R;
import com.calvito.calvito.Utility.GPSTracker;
import com.calvito.calvito.Utility.camera.CameraActivity;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.gson.Gson;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Sends a panic signal of the chosen type from the current location ("tipe", "id_tipe") and, while
 * it is active, finishes it with a report and photos. "tipe" NOT_FINISH opens an unfinished panic:
 * the one in extra "id", or else the one the server reports as unfinished.
 */
public class MapsActivity extends AppCompatActivity implements OnMapReadyCallback {

    /**
     * Value of the "tipe" extra that skips sending and opens an existing unfinished panic instead.
     */
    public static final String NOT_FINISH = "NOT_FINISH";
    /**
     * Passed both as an extra and to startActivityForResult; onActivityResult accepts results only
     * for this code.
     */
    private static final int REQUEST_PHOTO = 301;

    private MapView mapView;
    private TextView txtTipe, txtStatus, txtJumlahFoto;
    private View layoutFinish;
    private EditText txtPerihal, txtKeterangan;
    private ImageButton imgFoto;
    private Button btnKirim, btnSelesai;
    /**
     * Absolute paths of the photos taken, in order. The last one is the thumbnail, and all of them
     * are uploaded on finish.
     */
    private final List<String> photos = new ArrayList<>();
    private String idTipe;
    /**
     * 0 means no panic yet. It is set by a successful send, the "id" extra, a lookup or the saved
     * state.
     */
    private int panicId;
    /**
     * Stays null when GPS gives no fix. The send then carries null coordinates and no marker is
     * drawn.
     */
    private LatLng location;
    private APIInterfacesRest apiInterface;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_maps_panic);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(R.string.sinyal_panik);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        mapView = findViewById(R.id.map);
        txtTipe = findViewById(R.id.txtTipe);
        txtStatus = findViewById(R.id.txtStatus);
        txtJumlahFoto = findViewById(R.id.txtJumlahFoto);
        layoutFinish = findViewById(R.id.layoutFinish);
        txtPerihal = findViewById(R.id.txtPerihal);
        txtKeterangan = findViewById(R.id.txtKeterangan);
        imgFoto = findViewById(R.id.imgFoto);
        btnKirim = findViewById(R.id.btnKirim);
        btnSelesai = findViewById(R.id.btnSelesai);

        // ListPanic sends id_tipe as a String ("3"), the panic lists as an int: both are read as text.
        Object extra = getIntent().getExtras() == null ? null : getIntent().getExtras().get("id_tipe");
        // String.valueOf never returns null: an int 3 or a String "3" both become "3", and a
        // missing extra becomes "null", which typeName shows as "-".
        idTipe = String.valueOf(extra);
        panicId = getIntent().getIntExtra("id", 0);
        // After a rotation or process restart, the saved id wins over the intent's id, and the
        // saved photos come back with their count and thumbnail.
        if (savedInstanceState != null) {
            panicId = savedInstanceState.getInt("panicId", panicId);
            ArrayList<String> saved = savedInstanceState.getStringArrayList("photos");
            if (saved != null && !saved.isEmpty()) {
                photos.addAll(saved);
                imgFoto.setImageBitmap(BitmapFactory.decodeFile(photos.get(photos.size() - 1)));
                txtJumlahFoto.setText(getString(R.string.panik_jumlah_foto, photos.size()));
            }
        }
        txtTipe.setText(typeName(idTipe));

        GPSTracker gps = new GPSTracker(this);
        if (gps.canGetLocation()) location = new LatLng(gps.getLatitude(), gps.getLongitude());
        // MapView needs the activity's Bundle and lifecycle calls forwarded to it; onResume,
        // onPause and onDestroy below do the rest.
        mapView.onCreate(savedInstanceState);
        mapView.getMapAsync(this);

        // Every call from this screen carries the signed-in user's token, so a user profile must
        // already be stored.
        apiInterface = APIClient.getClientWithApi(AppController.getUserProfile().getSuccess().getToken()).create(APIInterfacesRest.class);
        btnKirim.setOnClickListener(v -> sendPanic());
        btnSelesai.setOnClickListener(v -> finishPanic());
        imgFoto.setOnClickListener(v -> startActivityForResult(
                new Intent(this, CameraActivity.class).putExtra("requestCode", REQUEST_PHOTO), REQUEST_PHOTO));

        // Order matters. A restored panicId reopens the finish form, and NOT_FINISH uses the given
        // id or asks the server. A restore with no id means the earlier send never confirmed, so
        // the retry button is shown instead of sending a second panic. Only a fresh start sends at
        // once.
        if (savedInstanceState != null && panicId != 0) {
            showActive();
        } else if (NOT_FINISH.equals(getIntent().getStringExtra("tipe"))) {
            if (panicId != 0) showActive();
            else findUnfinished();
        } else if (savedInstanceState != null) {
            sendFailed();
        } else {
            sendPanic();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putInt("panicId", panicId);
        // Copied because the Bundle needs an ArrayList and the field is a List.
        outState.putStringArrayList("photos", new ArrayList<>(photos));
        super.onSaveInstanceState(outState);
    }

    private String typeName(String id) {
        // Switching on a String needs a non-null value, which the String.valueOf in onCreate
        // guarantees.
        switch (id) {
            case "1":
                return getString(R.string.panik_medis);
            case "2":
                return getString(R.string.panik_kebakaran);
            case "3":
                return getString(R.string.panik_keamanan);
            default:
                return "-";
        }
    }

    private void sendPanic() {
        // Hiding the button while the request runs keeps a second tap from sending a duplicate
        // panic; sendFailed shows it again.
        btnKirim.setVisibility(View.GONE);
        txtStatus.setText(R.string.panik_mengirim);
        String lat = location == null ? null : String.valueOf(location.latitude);
        String lng = location == null ? null : String.valueOf(location.longitude);
        apiInterface.SendPanic(idTipe, lat, lng).enqueue(new Callback<SendPanic>() {
            @Override
            public void onResponse(Call<SendPanic> call, Response<SendPanic> response) {
                // Retrofit parses a body only for a successful HTTP response. A null body
                // therefore covers server errors, and any envelope status other than 200 also
                // counts as a failure.
                if (response.body() != null && response.body().getStatusCode() == 200) {
                    // Kept so that finishPanic and onSaveInstanceState use the server's id for
                    // this panic.
                    panicId = response.body().getSuccess().getId();
                    // App-wide flag that this user has an open panic; finishPanic clears it only
                    // after the server accepts the report.
                    AppController.setHasPanic(true);
                    Toast.makeText(MapsActivity.this, R.string.panik_terkirim, Toast.LENGTH_LONG).show();
                    showActive();
                } else {
                    sendFailed();
                }
            }

            @Override
            public void onFailure(Call<SendPanic> call, Throwable t) {
                sendFailed();
            }
        });
    }

    private void sendFailed() {
        txtStatus.setText(R.string.panik_gagal);
        btnKirim.setVisibility(View.VISIBLE);
    }

    /** Looks up the unfinished panic of the signed-in personnel when no id came with the intent. */
    private void findUnfinished() {
        apiInterface.getHavePanic().enqueue(new Callback<HavePanic>() {
            @Override
            public void onResponse(Call<HavePanic> call, Response<HavePanic> response) {
                HavePanic body = response.body();
                // Boolean.TRUE.equals treats a missing flag as false, so only an explicit true
                // opens the finish form.
                if (body != null && body.getSuccess() != null && Boolean.TRUE.equals(body.getSuccess().getHaveUnfinishedPanic())) {
                    Gson gson = new Gson();
                    // The panic inside this response is turned into a JSON tree and read back as
                    // the MyGroupPanic Panic model, only to take its id.
                    panicId = gson.fromJson(gson.toJsonTree(body.getSuccess().getPanic()), Panic.class).getId();
                    showActive();
                } else {
                    txtStatus.setText(R.string.panik_tidak_ada);
                }
            }

            @Override
            public void onFailure(Call<HavePanic> call, Throwable t) {
                txtStatus.setText(R.string.panik_koneksi_bermasalah);
            }
        });
    }

    /**
     * Only switches the views to the finish form and makes no request, so it can run again after a
     * restore.
     */
    private void showActive() {
        txtStatus.setText(R.string.panik_aktif_selesaikan);
        btnKirim.setVisibility(View.GONE);
        layoutFinish.setVisibility(View.VISIBLE);
    }

    /** POST api/finish_panic: panic_id, subject (required), description and the photos as attachments[]. */
    private void finishPanic() {
        // Trimming makes a subject of only spaces count as empty; that shows the field error and
        // sends nothing.
        String subject = txtPerihal.getText().toString().trim();
        if (subject.isEmpty()) {
            txtPerihal.setError(getString(R.string.panik_perihal_wajib));
            return;
        }
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("panic_id", String.valueOf(panicId))
                .addFormDataPart("subject", subject)
                .addFormDataPart("description", txtKeterangan.getText().toString().trim());
        for (String path : photos) {
            File file = new File(path);
            // Each photo becomes one more part under the same name "attachments[]", typed
            // image/jpeg and named after its file.
            builder.addFormDataPart("attachments[]", file.getName(), RequestBody.create(MediaType.parse("image/jpeg"), file));
        }
        // Disabled until either callback runs, so one report is not posted twice; both callbacks
        // enable it again.
        btnSelesai.setEnabled(false);
        apiInterface.sendFinsihPanic(builder.build()).enqueue(new Callback<FinishPanic>() {
            @Override
            public void onResponse(Call<FinishPanic> call, Response<FinishPanic> response) {
                btnSelesai.setEnabled(true);
                if (response.body() != null && response.body().getStatusCode() == 200) {
                    // On success the app-wide flag is cleared and the screen closes. On a rejected
                    // report the form stays filled for another try.
                    AppController.setHasPanic(false);
                    Toast.makeText(MapsActivity.this, R.string.panik_selesai, Toast.LENGTH_LONG).show();
                    finish();
                } else {
                    Toast.makeText(MapsActivity.this, R.string.panik_selesai_gagal, Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<FinishPanic> call, Throwable t) {
                btnSelesai.setEnabled(true);
                Toast.makeText(MapsActivity.this, R.string.panik_koneksi_bermasalah, Toast.LENGTH_LONG).show();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled camera or a result without a path leaves the photo list unchanged.
        if (requestCode == REQUEST_PHOTO && resultCode == RESULT_OK && data != null && data.getStringExtra("data") != null) {
            // Each accepted photo is appended, so taking three photos gives a count of 3 with the
            // third as the thumbnail.
            photos.add(data.getStringExtra("data"));
            imgFoto.setImageBitmap(BitmapFactory.decodeFile(data.getStringExtra("data")));
            txtJumlahFoto.setText(getString(R.string.panik_jumlah_foto, photos.size()));
        }
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // Without a fix at start-up, the map keeps its default camera and shows nothing.
        if (location == null) return;
        googleMap.addMarker(new MarkerOptions().position(location).title(getString(R.string.lokasi_panik)));
        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(location, 16));
        // Three red ripples around the marker show the signal as active.
        new MapRipple(googleMap, location, this).withNumberOfRipples(3).withFillColor(Color.RED)
                .withStrokeColor(Color.RED).withDistance(200).startRippleMapAnimation();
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
