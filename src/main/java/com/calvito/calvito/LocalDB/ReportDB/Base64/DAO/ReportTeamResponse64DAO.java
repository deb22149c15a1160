/*
 * Room data-access interface for teamresponse_offline rows: single-row writes, plus per-personnel
 * reads of every report or only the unsent ones, both sorted by id descending.
 */
package com.calvito.calvito.LocalDB.ReportDB.Base64.DAO;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import com.calvito.calvito.LocalDB.ReportDB.Base64.ReportTeamResponseOffline64;

import java.util.List;

@Dao
public interface ReportTeamResponse64DAO {
    /**
     * Returns the new row id; because id is autoGenerate, this is the id Room assigned.
     */
    @Insert
    long insert(ReportTeamResponseOffline64 report);

    @Update
    void update(ReportTeamResponseOffline64 report);

    @Delete
    void delete(ReportTeamResponseOffline64 report);

    @Query("SELECT * from teamresponse_offline where personnelId =  :personnelId order by id desc")
    List<ReportTeamResponseOffline64> getAllReport(int personnelId);

    /**
     * Unsent means sendStatus 0, which is also the value a new entity starts with.
     */
    @Query("SELECT * from teamresponse_offline where sendStatus =  '0' AND personnelId = :personnelId order by id desc")
    List<ReportTeamResponseOffline64> getNotYetSendedReport(int personnelId);

}
