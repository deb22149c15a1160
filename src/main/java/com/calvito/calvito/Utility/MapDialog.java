/*
 * Shows map pop-ups over the given activity. Each public method builds a new untitled Dialog
 * without a dimmed background. It passes the MapView inside the lifecycle calls the view needs,
 * then draws markers, circles or a ripple once getMapAsync reports the map ready. Points and radii
 * come from the caller, except in showMapFromFirebase, which follows one user's stored position in
 * the Firebase Realtime Database and redraws on each change until the dialog closes. The two
 * attendance variants use their own layout and turn on the device location layer when fine
 * location is granted. One of them also compares the current GPS position with the radius to show
 * or hide a warning text.
 */
package com.calvito.calvito.Utility;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.arsy.maps_library.MapRipple;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;
import com.calvito.calvito.Application.AppController;
import com.calvito.calvito.FirebaseUtils.UserFirebaseModel;
import com.calvito.calvito.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import timber.log.Timber;

public class MapDialog{

    /**
     * Context for every dialog, for map initialisation, for permission checks and for string
     * lookups. It is the only state kept between calls.
     */
    private Activity activity;

    public MapDialog(Activity activity) {
        this.activity = activity;
    }

    /**
     * Frames two points together. Bounds built from the blue and red points set the camera, a grey
     * circle of 100 metres is drawn around the blue point, and the only marker, titled keterangan,
     * sits on the red point.
     */
    public void showMapDialogPatroli(LatLng latlngBlue, LatLng latlngRed,String keterangan) {

        final Dialog dialog = new Dialog(activity);
        // Bounds are collected now but built inside the map-ready callback, which captures this
        // builder.
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        builder.include(latlngBlue);
        builder.include(latlngRed);

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Clearing the dim flag leaves the screen behind the dialog at full brightness.
        // requireNonNull throws at once if the dialog has no window.
        Objects.requireNonNull(dialog.getWindow()).clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialog.setContentView(R.layout.map_dialog);
        final MapView mMapView = (MapView) dialog.findViewById(R.id.map);
        MapsInitializer.initialize(activity);
        // A MapView in a plain Dialog gets no lifecycle from a fragment, so onCreate and onResume
        // are forwarded by hand, or the map would not draw. The bundle passed in is whatever the
        // new dialog reports as its saved state.
        mMapView.onCreate(dialog.onSaveInstanceState());
        mMapView.onResume();

        Timber.e(String.valueOf(latlngBlue.latitude));
        Timber.e(String.valueOf(latlngBlue.longitude));
        // The callback runs once the map is ready, not during this method, so all drawing has to
        // happen inside it.
        mMapView.getMapAsync(googleMap -> {
            // fillColor is ARGB. Alpha 0x55 is 85 of 255, about a third opaque, over grey. A zero
            // strokeWidth leaves no outline, and the radius is in metres.
            Circle circle = googleMap.addCircle(new CircleOptions()
                   .center(latlngBlue)
                   .radius(100)
                   .strokeWidth(0f)
                   .fillColor(0x55A9A9A9));

            // Padding of 100 pixels keeps both points away from the map's edge, and animateCamera
            // moves there with an animation instead of jumping.
            googleMap.animateCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), 100));
            googleMap.getUiSettings().setZoomControlsEnabled(true);
            googleMap.addMarker(new MarkerOptions().position(latlngRed).title(keterangan));

        });

        Button dialogButtonNo = (Button) dialog.findViewById(R.id.btTutup);
        // The close button only dismisses; nothing outlives the dialog.
        dialogButtonNo.setOnClickListener(v -> dialog.dismiss());

        dialog.show();
    }

    /**
     * Same as the three-argument overload, except the circle radius comes from the caller in
     * metres. For example, 250 draws a 250 metre circle where the other overload uses 100.
     */
    public void showMapDialogPatroli(LatLng latlngBlue, LatLng latlngRed,String keterangan, int radius) {

        final Dialog dialog = new Dialog(activity);
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        builder.include(latlngBlue);
        builder.include(latlngRed);

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Objects.requireNonNull(dialog.getWindow()).clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialog.setContentView(R.layout.map_dialog);
        final MapView mMapView = (MapView) dialog.findViewById(R.id.map);
        MapsInitializer.initialize(activity);
        mMapView.onCreate(dialog.onSaveInstanceState());
        mMapView.onResume();

        Timber.e(String.valueOf(latlngBlue.latitude));
        Timber.e(String.valueOf(latlngBlue.longitude));
        mMapView.getMapAsync(googleMap -> {

            Circle circle = googleMap.addCircle(new CircleOptions()
                    .center(latlngBlue)
                    .radius(radius)  // In meters
                    .strokeWidth(0f)
                    .fillColor(0x55A9A9A9));

            googleMap.animateCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), 100));
            googleMap.getUiSettings().setZoomControlsEnabled(true);
            googleMap.addMarker(new MarkerOptions().position(latlngRed).title(keterangan));

        });

        Button dialogButtonNo = (Button) dialog.findViewById(R.id.btTutup);
        dialogButtonNo.setOnClickListener(v -> dialog.dismiss());

        dialog.show();
    }

    /**
     * Shows a single point with no bounds. The camera jumps to it at zoom 16, and a marker titled
     * keterangan is placed there.
     */
    public void showMapDialog(LatLng latlng,String keterangan) {

        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Objects.requireNonNull(dialog.getWindow())
                .clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialog.setContentView(R.layout.map_dialog);
        final MapView mMapView = (MapView) dialog.findViewById(R.id.map);
        MapsInitializer.initialize(activity);
        mMapView.onCreate(dialog.onSaveInstanceState());
        mMapView.onResume();
        mMapView.getMapAsync(googleMap -> {
            // moveCamera jumps without animation, unlike the bounds-based dialogs.
            googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latlng, 16));
            googleMap.getUiSettings().setZoomControlsEnabled(true);
            googleMap.addMarker(new MarkerOptions().position(latlng).title(keterangan));

        });
        Button dialogButtonNo = (Button) dialog.findViewById(R.id.btTutup);
        dialogButtonNo.setOnClickListener(v -> dialog.dismiss());
        dialog.show();
    }

    /**
     * Like showMapDialog, but it also starts a ripple animation centred on the point.
     */
    public void showMapDialogPanic(LatLng latlng,String keterangan) {
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Objects.requireNonNull(dialog.getWindow())
                .clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialog.setContentView(R.layout.map_dialog);
        MapView mMapView = (MapView) dialog.findViewById(R.id.map);
        MapsInitializer.initialize(activity);
        mMapView.onCreate(dialog.onSaveInstanceState());
        mMapView.onResume();
        mMapView.getMapAsync(googleMap -> {
            googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latlng, 16));
            googleMap.getUiSettings().setZoomControlsEnabled(true);
            googleMap.addMarker(new MarkerOptions().position(latlng).title(keterangan));

            // MapRipple is built on the GoogleMap itself, so it can only be set up inside the
            // ready callback. Three yellow rings with red outlines of width 10 and transparency
            // 0.5 are configured before startRippleMapAnimation.
            MapRipple mapRipple = new MapRipple(googleMap, latlng, activity);
            mapRipple.withNumberOfRipples(3);
            mapRipple.withFillColor(Color.YELLOW);
            mapRipple.withStrokeColor(Color.RED);
            mapRipple.withStrokewidth(10);
            mapRipple.withDistance(1000);      // 1000 metres radius
            mapRipple.withRippleDuration(8000);    // 8000ms
            mapRipple.withTransparency(0.5f);
            mapRipple.startRippleMapAnimation();
        });
        Button dialogButtonNo = (Button) dialog.findViewById(R.id.btTutup);
        dialogButtonNo.setOnClickListener(v -> dialog.dismiss());
        dialog.show();
    }

    /**
     * Follows the position stored for userId. The query matches user-table children whose id field
     * equals userId, and each snapshot redraws the map with a single marker on the first match.
     */
    public void showMapFromFirebase(int userId) {
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Objects.requireNonNull(dialog.getWindow())
                .clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialog.setContentView(R.layout.map_dialog);
        MapView mMapView = (MapView) dialog.findViewById(R.id.map);
        MapsInitializer.initialize(activity);
        mMapView.onCreate(dialog.onSaveInstanceState());
        mMapView.onResume();
        Button dialogButtonNo = (Button) dialog.findViewById(R.id.btTutup);
        dialogButtonNo.setOnClickListener(v -> dialog.dismiss());

        DatabaseReference dbFirebase = FirebaseDatabase.getInstance().getReference();
        // equalTo filters on the child chosen by orderByChild, so the ordering has to be set
        // first.
        Query query = dbFirebase.child(AppController.getFirebaseUserTable())
                .orderByChild("id")
                .equalTo(userId);
        // addValueEventListener keeps firing on every change while registered, so the map is
        // redrawn each time the location moves; the listener is removed when the dialog is dismissed.
        ValueEventListener listener = new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                // All matching children are collected, but only the first is drawn. An empty
                // result leaves the map as it was.
                List<UserFirebaseModel> firebaseModels = new ArrayList<>();
                for (DataSnapshot postSnapshot : dataSnapshot.getChildren()) {
                    UserFirebaseModel model = postSnapshot.getValue(UserFirebaseModel.class);
                    firebaseModels.add(model);
                }
                if (firebaseModels.size() > 0) {
                    // A null status skips the redraw, so the marker stays where it was last drawn.
                    if (firebaseModels.get(0).getStatus() != null) {
                        mMapView.getMapAsync(googleMap -> {
                            // Latitude and longitude are stored as strings and parsed here. For
                            // example, "1.5" and "103.8" give LatLng(1.5, 103.8).
                            LatLng latlng = new LatLng(Double.parseDouble(firebaseModels.get(0).getLatitude()),
                                    Double.parseDouble(firebaseModels.get(0).getLongitude()));
                            // clear removes the marker from the previous update, so the map holds
                            // one marker at a time.
                            googleMap.clear();
                            googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latlng, 16));
                            googleMap.getUiSettings().setZoomControlsEnabled(true);
                            googleMap.addMarker(new MarkerOptions().position(latlng)
                                    .title(activity.getResources().getString(R.string.lokasiAnda)));
                        });
                    }
                }
            }

            // Read errors are ignored, and the map keeps whatever it last drew.
            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }
        };
        query.addValueEventListener(listener);
        dialog.setOnDismissListener(d -> query.removeEventListener(listener));
        dialog.show();
    }

    /**
     * Attendance map with a close action supplied by the caller. The blue point gets a circle of
     * radius metres, the camera frames both points, and the device location layer is turned on if
     * fine location is granted.
     */
    public void showMapDialogAbsensi(LatLng latlngBlue, LatLng latlngRed, int radius, View.OnClickListener onClickListener) {

        final Dialog dialog = new Dialog(activity);
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        // A failure while adding the blue point is only printed. The bounds may then rest on the
        // red point alone, and the method carries on.
        try{
            builder.include(latlngBlue);
        }catch (Exception e){
            e.printStackTrace();
        }

        builder.include(latlngRed);

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Objects.requireNonNull(dialog.getWindow()).clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        // The attendance layout must also hold the map and btTutup views looked up below.
        dialog.setContentView(R.layout.map_dialog_absensi);
        final MapView mMapView = (MapView) dialog.findViewById(R.id.map);
        MapsInitializer.initialize(activity);
        mMapView.onCreate(dialog.onSaveInstanceState());
        mMapView.onResume();
        mMapView.getMapAsync(googleMap -> {
            // A failure drawing the circle is printed and skipped, so the camera and location
            // setup below still run.
            try{
                Circle circle = googleMap.addCircle(new CircleOptions()
                        .center(latlngBlue)
                        .radius(radius)  // In meters
                        .strokeWidth(0f)
                        .fillColor(0x55A9A9A9));
            }catch (Exception e){
                e.printStackTrace();
            }


            googleMap.animateCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), 100));
            googleMap.getUiSettings().setZoomControlsEnabled(true);
            try {
                // setMyLocationEnabled is called only when ACCESS_FINE_LOCATION is granted. The
                // try block logs any failure instead of letting it escape the map callback.
                if ((ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION)
                        == PackageManager.PERMISSION_GRANTED)) {
                    googleMap.setMyLocationEnabled(true);
                }
                else if ((ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION)
                        == PackageManager.PERMISSION_GRANTED)) {
                    googleMap.setMyLocationEnabled(true);
                }
            }catch (Exception e){
                Timber.e(e.getLocalizedMessage());
            }

        });

        Button dialogButtonNo = (Button) dialog.findViewById(R.id.btTutup);
        // A click runs the caller's listener instead of dismissing, so closing the dialog from
        // this button is left to that listener.
        dialogButtonNo.setOnClickListener(onClickListener);

        dialog.show();
    }

    /**
     * Single-point attendance map. It draws an orange circle of radius metres around latlngBlue,
     * frames the camera on that point alone with 90 pixels of padding, and shows a warning text
     * according to the current GPS position.
     */
    public void showMapDialogAbsensi(LatLng latlngBlue, int radius) {

        final Dialog dialog = new Dialog(activity);

        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        try{
            builder.include(latlngBlue);
        }catch (Exception e){
            e.printStackTrace();
        }

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Objects.requireNonNull(dialog.getWindow()).clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialog.setContentView(R.layout.map_dialog_absensi);
        final MapView mMapView = (MapView) dialog.findViewById(R.id.map);
        // tv1 is captured here and changed later inside the map callback, so R.id.text must exist
        // in the attendance layout.
        TextView tv1 = (TextView) dialog.findViewById(R.id.text);

        MapsInitializer.initialize(activity);
        mMapView.onCreate(dialog.onSaveInstanceState());
        mMapView.onResume();

        mMapView.getMapAsync(googleMap -> {
            try{
                // Same alpha of 0x55 as the grey circles, but with orange 0xFFA500 as the colour.
                Circle circle = googleMap.addCircle(new CircleOptions()
                        .center(latlngBlue)
                        .radius(radius)  // In meters
                        .strokeWidth(0f)
                        .fillColor(0x55FFA500 ));

            }catch (Exception e){
                e.printStackTrace();
            }

            try {
                // A new GPSTracker is made with the application context on each map-ready
                // callback. If it cannot get a location, the text becomes the check_your_gps
                // message and keeps the visibility the layout gave it.
                GPSTracker gpsTrackerTemp = new GPSTracker(activity.getApplicationContext());
                if(gpsTrackerTemp.canGetLocation){
                    // The int radius is boxed as a Double so it can be compared and logged as a
                    // decimal; radius 50 becomes 50.0.
                    Double radiusS = radius*1.0;
                    Timber.e("distance = %s , radius %s",AppController.withinRadius(gpsTrackerTemp.getLocation()),radiusS);
                    // The value from AppController.withinRadius, logged above as the distance, is
                    // compared with the radius. A greater value shows the text, while an equal or
                    // smaller one hides it. With 50.0, a value of 72.3 shows it and 50.0 hides it.
                    if(AppController.withinRadius(gpsTrackerTemp.getLocation()) > radiusS){
                        tv1.setVisibility(View.VISIBLE);
                        Timber.e("true radius");
                    }else{
                        Timber.e("false radius");
                        tv1.setVisibility(View.GONE);

                    }
                }else{
                    tv1.setText(activity.getResources().getString(R.string.check_your_gps));
                }
            } catch (Exception e){
                // The failure is logged, and the camera and location setup below still run.
                Timber.e("catch gps tracker %s",e.getLocalizedMessage());
            }

            googleMap.animateCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), 90));
            googleMap.getUiSettings().setZoomControlsEnabled(true);
            try {
                if ((ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION)
                        == PackageManager.PERMISSION_GRANTED)) {
                    googleMap.setMyLocationEnabled(true);
                }
                else if ((ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION)
                        == PackageManager.PERMISSION_GRANTED)) {
                    googleMap.setMyLocationEnabled(true);
                }
            }catch (Exception e){
                Timber.e(e.getLocalizedMessage());
            }

        });

        Button dialogButtonNo = (Button) dialog.findViewById(R.id.btTutup);
        // Unlike the other attendance overload, this close button dismisses the dialog itself.
        dialogButtonNo.setOnClickListener(v -> dialog.dismiss());

        dialog.show();
    }
}
