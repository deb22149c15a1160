/*
 * Reads DutyList rows either all at once or filtered on zone_id, and inserts, deletes or updates
 * one object per call.
 */
package com.calvito.calvito.LocalDB.PatroliDB;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import com.calvito.calvito.ModelService.Patroli.MyPatrol.DutyList;

import java.util.List;

/**
 * Duty list items per zone, in the patrol_zone_dutylist table.
 */
@Dao
public interface DutyListDAO {
    @Query("SELECT * FROM patrol_zone_dutylist")
    List<DutyList> getAllDutyList();

    @Query("SELECT * FROM patrol_zone_dutylist WHERE zone_id = :zoneId")
    List<DutyList> getDutyListByZoneId(Integer zoneId);

    /**
     * A plain Insert uses ABORT, so a clashing key throws; no row id is returned.
     */
    @Insert
    void insert(DutyList patrolPersonnelCheckedTimeResult);

    @Delete
    void delete(DutyList patrolPersonnelCheckedTimeResult);

    @Update()
    void update(DutyList patrolPersonnelCheckedTimeResult);
}
