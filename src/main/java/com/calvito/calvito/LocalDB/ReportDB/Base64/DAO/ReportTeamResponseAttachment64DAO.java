/*
 * Room data-access interface for teamresponse_attachment_offline: single-row insert, update and
 * delete, and one read by report id.
 */
package com.calvito.calvito.LocalDB.ReportDB.Base64.DAO;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import com.calvito.calvito.LocalDB.ReportDB.Base64.ReportTeamResponseAttachment64;

import java.util.List;

/**
 * Attachment rows of Base64 team-response reports, linked to their report through reportId.
 */
@Dao
public interface ReportTeamResponseAttachment64DAO {
    @Insert
    void insert(ReportTeamResponseAttachment64 attachment);

    @Update
    void update(ReportTeamResponseAttachment64 attachment);

    @Delete
    void delete(ReportTeamResponseAttachment64 attachment);

    /**
     * Returns every attachment whose reportId equals the argument, as an empty list rather than
     * null when none match.
     */
    @Query("SELECT * from teamresponse_attachment_offline where reportId =  :reportId")
    List<ReportTeamResponseAttachment64> getReportAttachment(Integer reportId);

}
