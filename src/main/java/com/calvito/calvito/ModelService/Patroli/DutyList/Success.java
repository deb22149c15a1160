/*
 * Describes one patrol zone from the server: id, name, description, coordinates kept as text, a
 * geofence flag with a radius, and the zone's list of duties. Only getters are exposed, so Gson's
 * reflection is what fills the fields. Latitude and longitude stay strings, so a caller must parse
 * them before any distance check against the radius.
 */
package com.calvito.calvito.ModelService.Patroli.DutyList;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import com.calvito.calvito.ModelService.Patroli.MyPatrol.DutyList;
import java.io.Serializable;
import java.util.List;

/**
 * The scanned zone: name, place, geofence (status_geofencing 1 = enforced, radius in metres) and duties.
 */
public class Success implements Serializable {

    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("description")
    @Expose
    private String description;
    /**
     * Text as sent; a null or empty value here makes any numeric parse by a caller throw.
     */
    @SerializedName("latitude")
    @Expose
    private String latitude;
    @SerializedName("longitude")
    @Expose
    private String longitude;
    /**
     * Primitive ints: a missing status_geofencing or radius key yields 0, and 0 is not the
     * enforced value 1.
     */
    @SerializedName("status_geofencing")
    @Expose
    private int statusGeofencing;
    @SerializedName("radius")
    @Expose
    private int radius;
    @SerializedName("patrol_zone_duty_lists")
    @Expose
    private List<DutyList> patrolZoneDutyLists;

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public int getStatusGeofencing() {
        return statusGeofencing;
    }

    public int getRadius() {
        return radius;
    }

    public List<DutyList> getPatrolZoneDutyLists() {
        return patrolZoneDutyLists;
    }
}
