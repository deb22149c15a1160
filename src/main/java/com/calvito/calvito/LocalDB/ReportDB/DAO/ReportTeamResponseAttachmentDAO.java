/*
 * Declares the Room access to report_team_response_attachment: insert replaces a row whose id
 * already exists, delete and update match on the primary key, and getReportAttachment returns
 * every row with the given reportId, or an empty list when none match.
 */
package com.calvito.calvito.LocalDB.ReportDB.DAO;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.calvito.calvito.LocalDB.ReportDB.ReportTeamResponseAttachment;

import java.util.List;

/**
 * Files of the team-response reports kept on the device, looked up by their report id.
 */
@Dao
public interface ReportTeamResponseAttachmentDAO {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(ReportTeamResponseAttachment attachment);

    @Delete
    void delete(ReportTeamResponseAttachment attachment);

    @Update
    void update(ReportTeamResponseAttachment attachment);

    /**
     * A null Id matches no row, because reportId = NULL is never true in SQL.
     */
    @Query("SELECT * FROM report_team_response_attachment WHERE reportId =  :Id ")
    List<ReportTeamResponseAttachment> getReportAttachment(Integer Id);
}
