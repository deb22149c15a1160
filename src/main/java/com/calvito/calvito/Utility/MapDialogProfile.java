/*
 * Shows a dialog that tracks one user's live position, read from the user table under the given
 * Firebase key. showMapDialogPatroli sets up the dialog, the map and a reusable marker view, then
 * checkUserFirebase attaches a value listener once the map is ready. The first snapshot for a user
 * goes to addMarkerMember, which loads the picture with Glide, renders it through
 * getMarkerBitmapFromViewBlue and stores the marker by user id in markerHashMap. Later snapshots
 * find that id and move the existing marker. The listener is kept in fields so dismissing can
 * remove it, and an offline text appears when data cannot be read or parsed.
 */
package com.calvito.calvito.Utility;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.mikhaellopez.circularimageview.CircularImageView;
import com.calvito.calvito.Application.AppController;
import com.calvito.calvito.FirebaseUtils.UserFirebaseModel;
import com.calvito.calvito.R;
import com.calvito.calvito.Utility.MarkerAnimation.LatLngInterpolator;
import com.calvito.calvito.Utility.MarkerAnimation.MarkerAnimation;

import java.util.HashMap;
import java.util.Objects;

public class MapDialogProfile {

    /**
     * Image view inside mCustomMarkerViewBlue. Each marker icon is made by putting a bitmap here
     * and rendering the whole view.
     */
    private CircularImageView mMarkerImageViewBlue;
    /**
     * Inflated once per dialog and shared by every marker render, so each render overwrites the
     * previous picture.
     */
    private View mCustomMarkerViewBlue;
    /**
     * Offline label from the dialog layout. It is shown on read or parse failures and hidden once
     * a position is drawn.
     */
    private TextView tvOffline;
    /**
     * Markers keyed by user id. A present key means the next snapshot moves that marker instead of
     * adding one.
     */
    private HashMap<Integer, Marker> markerHashMap = new HashMap<>();
    /**
     * Root reference set in showMapDialogPatroli. checkUserFirebase reads it, so it must be set
     * before the map-ready callback runs.
     */
    private DatabaseReference dbFirebase;
    /**
     * userRef and userListener are kept so the dismiss listener can detach exactly what was
     * attached. Both stay null until the map is ready.
     */
    private DatabaseReference userRef;
    private ValueEventListener userListener;
    private Context context;

    public MapDialogProfile(Context context) {
        this.context = context;
    }

    public void showMapDialogPatroli(String firebaseKey) {

        final Dialog dialog = new Dialog(context);
        Log.e("mapdialogProfile", firebaseKey);
        dbFirebase = FirebaseDatabase.getInstance().getReference();

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Objects.requireNonNull(dialog.getWindow()).clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialog.setContentView(R.layout.map_dialog);
        final MapView mMapView = (MapView) dialog.findViewById(R.id.map);
        tvOffline = (TextView) dialog.findViewById(R.id.tvStatusOffline);
        MapsInitializer.initialize(context);


        // The marker view is inflated without a parent, so it is never on screen. It is only
        // measured and drawn by hand in getMarkerBitmapFromViewBlue.
        LayoutInflater li = (LayoutInflater) context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        mCustomMarkerViewBlue = li.inflate(R.layout.view_custom_marker_blue, null);
        mMarkerImageViewBlue = (CircularImageView) mCustomMarkerViewBlue.findViewById(R.id.profile_image);

        mMapView.onCreate(dialog.onSaveInstanceState());
        mMapView.onResume();

        // Listening starts only after the map exists, because every snapshot draws on it.
        mMapView.getMapAsync(googleMap -> {

            googleMap.getUiSettings().setZoomControlsEnabled(true);
            checkUserFirebase(firebaseKey, googleMap);
        });

        Button dialogButtonNo = (Button) dialog.findViewById(R.id.btTutup);
        dialogButtonNo.setOnClickListener(v -> {
            // Clearing lets a later show on this instance add a fresh marker to its new map
            // instead of moving one that belongs to the old map.
            markerHashMap.clear();
            dialog.dismiss();
        });
        dialog.setOnDismissListener(d -> {
            // The null checks cover a dismiss that comes before the map was ready, when no
            // listener had been attached.
            if (userRef != null && userListener != null) {
                userRef.removeEventListener(userListener);
            }
        });
        dialog.show();
    }

    private void checkUserFirebase(String firebaseKey, GoogleMap googleMap) {
        Log.e("mapdialogProfile", "checkUserFirebase : " + firebaseKey);
        // The listener is removed when the dialog is dismissed.
        userRef = dbFirebase.child(AppController.getFirebaseUserTable())
                .child(firebaseKey);
        userListener = userRef
                .addValueEventListener(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        // getValue returns null when the key holds no data. model.getId() then
                        // throws and lands in the catch below, as do coordinates that cannot be
                        // parsed.
                        UserFirebaseModel model = dataSnapshot.getValue(UserFirebaseModel.class);
                        try {
                            if (markerHashMap.containsKey(model.getId())) {
                                LatLng latLng = new LatLng(Double.parseDouble(model.getLatitude()), Double.parseDouble(model.getLongitude()));
                                // The marker is set at the new point and handed to MarkerAnimation
                                // with a spherical interpolator. The camera follows without
                                // changing zoom.
                                Objects.requireNonNull(markerHashMap.get(model.getId())).setPosition(latLng);
                                MarkerAnimation.animateMarkerToGB(Objects.requireNonNull(markerHashMap.get(model.getId())), latLng, new LatLngInterpolator.Spherical());
                                googleMap.moveCamera(CameraUpdateFactory.newLatLng(latLng));
                                tvOffline.setVisibility(View.GONE);
                            } else {
                                addMarkerMember(googleMap, model);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            // Any failure moves the camera to a fixed fallback point at zoom 3 and
                            // shows the offline text.
                            LatLng latLng = new LatLng(Double.parseDouble("-5.207878"), Double.parseDouble("112.015377"));
                            googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 3));
                            tvOffline.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {
                        // A cancelled read only shows the offline text and leaves the map as it
                        // was.
                        tvOffline.setVisibility(View.VISIBLE);
                    }
                });

    }

    /**
     * Handles the first sight of a user. The camera jumps to the point at zoom 16, and the marker
     * is added only once Glide delivers the picture or fails. Both paths render into the shared
     * marker view and store the marker under the user id.
     */
    private void addMarkerMember(GoogleMap googleMap, UserFirebaseModel model) {

        final LatLng mlatLng = new LatLng(Double.parseDouble(model.getLatitude()), Double.parseDouble(model.getLongitude()));
        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(mlatLng, 16));
        // Glide loads the picture value as a bitmap, with default_pic as both the placeholder and
        // the error image.
        Glide.with(context)
                .load(model.getPicture())
                .asBitmap()
                .fitCenter()
                .placeholder(R.drawable.default_pic)
                .error(R.drawable.default_pic)
                .into(new SimpleTarget<Bitmap>() {

                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        Marker mMarkerBlue = googleMap.addMarker(new MarkerOptions().position(mlatLng)
                                .title(model.getName())
                                .icon((BitmapDescriptorFactory.fromBitmap(getMarkerBitmapFromViewBlue(mCustomMarkerViewBlue, resource)))));
                        markerHashMap.put(model.getId(), mMarkerBlue);

                    }

                    @Override
                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
                        super.onLoadFailed(e, errorDrawable);
                        // On failure the bundled default_pic is decoded directly, so the user
                        // still gets a marker that later snapshots can move.
                        Bitmap bmp = BitmapFactory.decodeResource(context.getResources(), R.drawable.default_pic);
                        Marker mMarkerBlue = googleMap.addMarker(new MarkerOptions().position(mlatLng)
                                .title(model.getName())
                                .icon((BitmapDescriptorFactory.fromBitmap(getMarkerBitmapFromViewBlue(mCustomMarkerViewBlue, bmp)))));
                        markerHashMap.put(model.getId(), mMarkerBlue);
                    }
                });

        // The offline text is hidden at once, before the picture has loaded.
        tvOffline.setVisibility(View.GONE);
    }

    /**
     * Turns the off-screen marker view into a bitmap. The picture goes into its image view, and
     * the view is measured at its natural size with UNSPECIFIED specs and laid out at the origin.
     * Its background and content are then drawn onto a new ARGB_8888 bitmap of that size. Because
     * the view is shared, the result shows only the bitmap passed in this call.
     */
    private Bitmap getMarkerBitmapFromViewBlue(View view, Bitmap bitmap) {
        mMarkerImageViewBlue.setImageBitmap(bitmap);
        view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        view.buildDrawingCache();
        // A measured width or height of zero would make createBitmap throw, so the marker layout
        // needs a natural size above zero.
        Bitmap returnedBitmap = Bitmap.createBitmap(view.getMeasuredWidth(), view.getMeasuredHeight(),Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(returnedBitmap);
        canvas.drawColor(Color.WHITE, PorterDuff.Mode.SRC_IN);
        Drawable drawable = view.getBackground();
        if (drawable != null)
            drawable.draw(canvas);
        view.draw(canvas);
        return returnedBitmap;
    }

}
