package com.calvito.calvito.Utility;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import timber.log.Timber;

/**
 * One-shot location reader over LocationManager: the location is the newest last-known fix of
 * the GPS and network providers that are switched on, and canGetLocation tells whether there is
 * one (a provider is on and has a fix). A single update is also requested so that the next
 * reader finds a fresh fix.
 */
public class GPSTracker implements LocationListener {

    private final Context mContext;
    public boolean canGetLocation = false;
    private Location location;

    public GPSTracker(Context context) {
        this.mContext = context;
        // Reads at once, so canGetLocation is already meaningful right after construction.
        getLocation();
    }

    public Location getLocation() {
        try {
            LocationManager locationManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
            if (locationManager == null) {
                canGetLocation = false;
                // Keeps whatever fix an earlier call or callback stored.
                return location;
            }
            // Starting from the stored fix means a provider's cached fix replaces it only when
            // newer, so the result never goes back in time.
            Location best = location;
            for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
                if (!locationManager.isProviderEnabled(provider)) {
                    continue;
                }
                try {
                    Location last = locationManager.getLastKnownLocation(provider);
                    if (last != null && (best == null || last.getTime() > best.getTime())) {
                        best = last;
                    }
                    // The answer arrives later on the main thread through onLocationChanged, not
                    // in this call. Each call asks again for every enabled provider.
                    locationManager.requestSingleUpdate(provider, this, Looper.getMainLooper());
                } catch (SecurityException e) {
                    Timber.e("GPSTracker no location permission: %s", e.getLocalizedMessage());
                }
            }
            location = best;
            // False when no enabled provider has a fix yet, even though providers are on.
            canGetLocation = best != null;
        } catch (Exception e) {
            // Any other failure leaves location and canGetLocation as they were.
            Timber.e("GPSTracker %s", e.getLocalizedMessage());
        }
        return location;
    }

    public boolean canGetLocation() {
        return canGetLocation;
    }

    /** Latitude of the last fix, 0 when there is none. */
    public double getLatitude() {
        // 0,0 is also a real coordinate; check canGetLocation to tell "no fix" apart.
        return location != null ? location.getLatitude() : 0.0;
    }

    /** Longitude of the last fix, 0 when there is none. */
    public double getLongitude() {
        return location != null ? location.getLongitude() : 0.0;
    }

    @Override
    public void onLocationChanged(Location location) {
        // Taken as is, without comparing times, and also fills location when none was known.
        this.location = location;
        canGetLocation = true;
    }

    /**
     * Empty bodies are kept because older API levels require these interface methods. Provider
     * changes are picked up on the next getLocation.
     */
    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }
}
