package com.calvito.calvito.Utility.MarkerAnimation;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

/**
 * Moves a map marker to a new position over a short animation (live member locations).
 */
public class MarkerAnimation {

    private static final long DURATION_MS = 3000;

    /** Frame-by-frame move on the main thread's Handler, which works on every API level. */
    public static void animateMarkerToGB(final Marker marker, final LatLng finalPosition, final LatLngInterpolator latLngInterpolator) {
        // The start is read once. A second call on the same marker starts another loop, and both
        // keep setting the position until each one ends.
        final LatLng startPosition = marker.getPosition();
        // Map markers must be changed on the main thread, hence the main looper.
        final Handler handler = new Handler(Looper.getMainLooper());
        // uptimeMillis does not jump when the wall clock is changed.
        final long start = SystemClock.uptimeMillis();
        final Interpolator interpolator = new AccelerateDecelerateInterpolator();

        handler.post(new Runnable() {
            @Override
            public void run() {
                // Clamped so the last frame lands exactly on finalPosition. Example: 1500 ms in
                // gives t = 0.5.
                float t = Math.min(1f, (SystemClock.uptimeMillis() - start) / (float) DURATION_MS);
                float v = interpolator.getInterpolation(t);
                marker.setPosition(latLngInterpolator.interpolate(v, startPosition, finalPosition));
                if (t < 1) {
                    // about 60 frames a second
                    handler.postDelayed(this, 16);
                }
            }
        });
    }
}
