/*
 * Gson reads a guard post zone with its minimum scan and personnel counts, its duties and the
 * personnel in it. The duties reuse DutyList from the MyPatrol package, the Room entity, while the
 * personnel list uses PersonnelsInZone_, a separate type from the PersonnelsInZone that MyPatrol
 * in this package uses.
 */
package com.calvito.calvito.ModelService.Patroli.MyGroupPatrol;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import com.calvito.calvito.ModelService.Patroli.MyPatrol.DutyList;
import java.io.Serializable;
import java.util.List;

/**
 * One guard post zone of a group with the personnel assigned to it.
 */
public class MyGuard implements Serializable {

    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("name")
    @Expose
    private String name;
    /**
     * Boxed, so a missing minimum stays null; nothing here compares it with the list sizes.
     */
    @SerializedName("minimum_scan")
    @Expose
    private Integer minimumScan;
    @SerializedName("minimum_personnel")
    @Expose
    private Integer minimumPersonnel;
    @SerializedName("duty_lists")
    @Expose
    private List<DutyList> dutyLists;
    @SerializedName("personnels_in_zone")
    @Expose
    private List<PersonnelsInZone_> personnelsInZone;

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

    public List<PersonnelsInZone_> getPersonnelsInZone() {
        return personnelsInZone;
    }
}
