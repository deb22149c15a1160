/*
 * Receives geofencing broadcasts and republishes each one on the default EventBus as a GeoEvent.
 * On success the event carries the transition code, and on failure it carries the error code.
 */
package com.calvito.calvito.Utility.GeofenceUtil;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.location.GeofencingEvent;

import org.greenrobot.eventbus.EventBus;

import timber.log.Timber;

/**
 * Target of the geofencing PendingIntent: turns each geofence transition into a GeoEvent for the
 * open attendance screens.
 */
public class GeofenceBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        GeofencingEvent event = GeofencingEvent.fromIntent(intent);
        // A null event leaves nothing to report, so no GeoEvent is posted.
        if (event == null) {
            return;
        }
        if (event.hasError()) {
            Timber.e("geofence error %s", event.getErrorCode());
            EventBus.getDefault().post(new GeoEvent(false, event.getErrorCode()));
            return;
        }
        EventBus.getDefault().post(new GeoEvent(true, event.getGeofenceTransition()));
    }
}
