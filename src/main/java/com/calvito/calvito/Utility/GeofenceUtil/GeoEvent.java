package com.calvito.calvito.Utility.GeofenceUtil;

/**
 * Posted on EventBus by GeofenceBroadcastReceiver. On success, id is the geofence transition
 * (1 enter, 2 exit, 4 dwell inside the radius); on failure it is the geofencing error code.
 */
public class GeoEvent {

    private final boolean success;
    private final int id;

    /**
     * Immutable. How id is read depends on success, so check isSuccess first.
     */
    public GeoEvent(boolean success, int id) {
        this.success = success;
        this.id = id;
    }

    public boolean isSuccess() {
        return success;
    }

    public int getId() {
        return id;
    }
}
