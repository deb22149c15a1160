/*
 * Room data-access interface for the report_offline table, with single-row writes and two
 * per-personnel reads: every report, and only unsent ones, both newest id first.
 */
package com.calvito.calvito.LocalDB.ReportDB.Base64.DAO;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import com.calvito.calvito.LocalDB.ReportDB.Base64.ReportOffline64;

import java.util.List;

@Dao
public interface ReportOffline64DAO {
    /**
     * Returns the SQLite row id of the inserted row.
     */
    @Insert
    long insert(ReportOffline64 report);

    @Update
    void update(ReportOffline64 report);

    @Delete
    void delete(ReportOffline64 report);

    @Query("SELECT * from report_offline where personnelId =  :personnelId order by id desc")
    List<ReportOffline64> getAllReport(int personnelId);

    @Query("SELECT * from report_offline where sendStatus =  '0' AND personnelId = :personnelId order by id desc")
    List<ReportOffline64> getNotYetSendedReport(int personnelId);

}
