/*
 * Gson reads a patrol zone with the same fields as MyGuard in this package, except that its
 * personnel list holds PersonnelsInZone rather than PersonnelsInZone_. Only getters exist, so
 * every value comes from the JSON.
 */
package com.calvito.calvito.ModelService.Patroli.MyGroupPatrol;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import com.calvito.calvito.ModelService.Patroli.MyPatrol.DutyList;
import java.io.Serializable;
import java.util.List;

/**
 * One patrol zone of a group (api/my_group_patrol, api/group_patrol) with the personnel assigned to it.
 */
public class MyPatrol implements Serializable {

    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("minimum_scan")
    @Expose
    private Integer minimumScan;
    /**
     * Boxed, so a missing minimum_personnel stays null rather than 0.
     */
    @SerializedName("minimum_personnel")
    @Expose
    private Integer minimumPersonnel;
    /**
     * DutyList is the Room entity of the MyPatrol package; Gson fills it here, but nothing in this
     * class writes it to the database.
     */
    @SerializedName("duty_lists")
    @Expose
    private List<DutyList> dutyLists;
    @SerializedName("personnels_in_zone")
    @Expose
    private List<PersonnelsInZone> personnelsInZone;

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public Integer getMinimumScan() {
        return minimumScan;
    }

    public Integer getMinimumPersonnel() {
        return minimumPersonnel;
    }

    public List<DutyList> getDutyLists() {
        return dutyLists;
    }

    public List<PersonnelsInZone> getPersonnelsInZone() {
        return personnelsInZone;
    }
}
