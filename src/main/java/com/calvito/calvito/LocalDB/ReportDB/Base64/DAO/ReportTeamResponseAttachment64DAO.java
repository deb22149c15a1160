package com.calvito.calvito.LocalDB.ReportDB.Base64.DAO;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import com.calvito.calvito.LocalDB.ReportDB.Base64.ReportTeamResponseAttachment64;

import java.util.List;

/**
 * Its query reads attachment_offline, the same table the plain report attachments use.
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
     * The reportId alone does not tell team-response attachments apart from report attachments
     * held in the same table.
     */
    @Query("SELECT * from attachment_offline where reportId =  :reportId")
    List<ReportTeamResponseAttachment64> getReportAttachment(Integer reportId);

}
