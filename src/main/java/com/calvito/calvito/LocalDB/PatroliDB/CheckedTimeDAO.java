/*
 * Room data access for the checked_time table, read by zone, by zone plus patrolzoneid, in pages
 * of one zone, or by sync state, with single-row insert, delete and update.
 */
package com.calvito.calvito.LocalDB.PatroliDB;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.calvito.calvito.ModelService.Patroli.MyPatrol.CheckedTime;

import java.util.List;

@Dao
public interface CheckedTimeDAO {

    @Insert(onConflict = OnConflictStrategy.ABORT)
    long insert(CheckedTime checkedTime);

    @Delete
    void delete(CheckedTime checkedTime);

    /**
     * Returns the zone's rows whose isSync column equals 0.
     */
    @Query("SELECT * FROM checked_time WHERE zoneId=  :zoneid AND isSync = 0")
    List<CheckedTime> getCheckTimeByZoneNotSync(Integer zoneid, Integer isSync);

    @Query("SELECT * FROM checked_time WHERE zoneId=  :zoneId AND patrolzoneid=  :patrolZoneId")
    List<CheckedTime> getCheckTimeByZone(Integer zoneId, Integer patrolZoneId);

    /**
     * LIMIT and OFFSET slice the zone's rows: limit 20 with offset 40 skips 40 matches and returns
     * at most the next 20.
     */
    @Query("SELECT * FROM CHECKED_TIME WHERE zoneId=  :zoneId LIMIT :limit OFFSET :offset ")
    List<CheckedTime> getCheckTimeByZoneIdPaging(Integer zoneId, Integer limit, Integer offset);


    /**
     * Runs the same SQL as getCheckTimeByZone.
     */
    @Query("SELECT * FROM checked_time WHERE zoneId=  :zoneId AND patrolzoneid=  :patrolZoneId")
    List<CheckedTime> getCheckTimeByZoneId(Integer zoneId, Integer patrolZoneId);

    /**
     * Returns rows from every zone whose isSync column equals 0.
     */
    @Query("SELECT * FROM checked_time WHERE isSync = 0")
    List<CheckedTime> getAllCheckTimeNotSync(Integer isSync);

    @Update(onConflict = OnConflictStrategy.ABORT)
    void update(CheckedTime checkedTime);


}
