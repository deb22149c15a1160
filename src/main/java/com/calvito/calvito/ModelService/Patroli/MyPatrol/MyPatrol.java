package com.calvito.calvito.ModelService.Patroli.MyPatrol;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * One patrol duty of the signed-in guard (api/my_patrol): the zone and the checks made there.
 */
public class MyPatrol implements Serializable {

    @SerializedName("id")
    @Expose
    private Integer id;
    /**
     * Same Zone entity as MyGuard, with its duty_lists filled by Gson.
     */
    @SerializedName("zone")
    @Expose
    private Zone zone;
    /**
     * CheckedTime, not CheckedTime_ as in MyGuard; null when checked_times is absent.
     */
    @SerializedName("checked_times")
    @Expose
    private List<CheckedTime> checkedTimes;

    public Integer getId() {
        return id;
    }

    public Zone getZone() {
        return zone;
    }

    public List<CheckedTime> getCheckedTimes() {
        return checkedTimes;
    }
}
