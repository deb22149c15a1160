package com.calvito.calvito.LocalDB.ReportDB.DAO;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.calvito.calvito.LocalDB.ReportDB.ReportOffline;

import java.util.List;

/**
 * Reports kept on the device until SendReportWorker sends them, per personnel.
 */
@Dao
public interface ReportOfflineDAO {
    /**
     * Returns the new row id, which the attachments take as their reportId.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long insert(ReportOffline report);

    /**
     * Finds the row by id; a report whose id is not in the table changes nothing.
     */
    @Update
    void update(ReportOffline report);

    @Delete
    void delete(ReportOffline report);

    /**
     * Highest id first; only the reports of this personnel are returned, and an empty list when
     * there are none.
     */
    @Query("SELECT * FROM report_offline WHERE personnelId = :personnelId ORDER BY id DESC")
    List<ReportOffline> getAllReport(int personnelId);
}
