// Stand-in for com.github.florent37.rxgps.RxGps (not served): lastLocation() emits the newest last
// known location of the device's LocationManager providers, or completes empty when there is none;
// it fails with PermissionException when no location permission is granted. Play Services are not
// used, so PlayServicesNotAvailableException is never raised.
package com.github.florent37.rxgps;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;

import androidx.core.content.ContextCompat;

import io.reactivex.Observable;

public class RxGps {

    public static class PermissionException extends Exception {
        public PermissionException(String message) {
            super(message);
        }
    }

    public static class PlayServicesNotAvailableException extends Exception {
        public PlayServicesNotAvailableException(String message) {
            super(message);
        }
    }

    private final Context context;

    public RxGps(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    @SuppressLint("MissingPermission")
    public Observable<Location> lastLocation() {
        return Observable.create(emitter -> {
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                emitter.onError(new PermissionException("location permission not granted"));
                return;
            }
            LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            Location best = null;
            if (lm != null) {
                for (String provider : lm.getProviders(true)) {
                    Location l = lm.getLastKnownLocation(provider);
                    if (l != null && (best == null || l.getTime() > best.getTime())) best = l;
                }
            }
            if (best != null) emitter.onNext(best);
            emitter.onComplete();
        });
    }
}
