/*
 * Follows the GPS provider for a client bound in the same process. The client gets the instance
 * through LocalBinder, calls requestLocationUpdates to start and removeLocationUpdates to stop.
 * Each fix arrives in onLocationChanged, which writes latitude and longitude as strings through
 * AppController. onDestroy stops the updates, so no fix reaches a destroyed service.
 */
package com.calvito.calvito.FirebaseUtils;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Looper;

import com.calvito.calvito.Application.AppController;

import timber.log.Timber;

/**
 * Bound service that follows the device's location and keeps the last fix in the settings
 * (AppController.setLastLocationLat/Long).
 */
public class LocationUpdatesService extends Service implements LocationListener {

    /**
     * Minimum time between fixes, in milliseconds. The distance argument is 0, so time is the only
     * limit.
     */
    private static final long INTERVAL_MS = 10_000;

    private final IBinder binder = new LocalBinder();
    private LocationManager locationManager;

    public class LocalBinder extends Binder {
        public LocationUpdatesService getService() {
            return LocationUpdatesService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    public void requestLocationUpdates() {
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        try {
            // Callbacks run on the main thread. A missing location permission (SecurityException)
            // or a rejected argument is only logged, and then no fixes arrive.
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, INTERVAL_MS, 0, this, Looper.getMainLooper());
        } catch (SecurityException | IllegalArgumentException e) {
            Timber.e(e, "requestLocationUpdates");
        }
    }

    public void removeLocationUpdates() {
        // locationManager is null until requestLocationUpdates has run, so calling this first does
        // nothing.
        if (locationManager != null) locationManager.removeUpdates(this);
    }

    @Override
    public void onLocationChanged(Location location) {
        AppController.setLastLocationLat(String.valueOf(location.getLatitude()));
        AppController.setLastLocationLong(String.valueOf(location.getLongitude()));
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }

    @Override
    public void onDestroy() {
        removeLocationUpdates();
        super.onDestroy();
    }
}
