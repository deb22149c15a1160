/*
 * Room data access for checkedtime_dutylist rows: single-row writes that abort on conflicts, and a
 * list lookup by checkTimeLocalId.
 */
package com.calvito.calvito.LocalDB.PatroliDB;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.calvito.calvito.LocalDB.ModelDB.CheckedTimeDutyList;

import java.util.List;

@Dao
public interface CheckedTimeDutyListDAO {
    @Insert(onConflict = OnConflictStrategy.ABORT)
    long insert(CheckedTimeDutyList checkedTimeDutyList);

    @Delete
    void delete(CheckedTimeDutyList checkedTimeDutyList);

    /**
     * Filters on checkTimeLocalId, returning every row whose value equals the argument; no match
     * gives an empty list.
     */
    @Query("SELECT * FROM checkedtime_dutylist WHERE checkTimeLocalId=  :checkTimeLocalId")
    List<CheckedTimeDutyList> getCheckedTimeDutyListById(long checkTimeLocalId);

    @Update(onConflict = OnConflictStrategy.ABORT)
    void update(CheckedTimeDutyList checkedTimeDutyList);

}
