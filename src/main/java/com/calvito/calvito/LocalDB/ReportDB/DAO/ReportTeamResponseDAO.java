/*
 * Declares the operations on report_team_response rows: a replace-on-conflict insert that returns
 * the row id, a delete and an update matched by key, and two reads filtered by personnel id, one
 * for all rows by descending id and one for rows whose sendStatus is 0.
 */
package com.calvito.calvito.LocalDB.ReportDB.DAO;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.calvito.calvito.LocalDB.ReportDB.ReportTeamResponseOffline;

import java.util.List;

@Dao
public interface ReportTeamResponseDAO {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    public long insert(ReportTeamResponseOffline myRequest);

    @Delete()
    public void delete(ReportTeamResponseOffline report);

    @Update(onConflict = OnConflictStrategy.ABORT)
    public void update(ReportTeamResponseOffline report);

    @Query("SELECT * FROM report_team_response WHERE personnelId = :personnelId ORDER BY id DESC")
    public List<ReportTeamResponseOffline> getAllReport(int personnelId);

    /**
     * There is no ORDER BY here, so the order of the returned rows is not fixed.
     */
    @Query("SELECT * FROM report_team_response WHERE sendStatus = 0 AND personnelId = :personnelId")
    public List<ReportTeamResponseOffline> getNotYetSendedReport(int personnelId);
}
