/*
 * Room data-access interface for the attachment_offline table: single-row insert, update and
 * delete, plus a read of all attachments for one report id.
 */
package com.calvito.calvito.LocalDB.ReportDB.Base64.DAO;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import com.calvito.calvito.LocalDB.ReportDB.Base64.ReportAttachment64;

import java.util.List;

@Dao
public interface ReportAttachment64DAO {
    @Insert
    void insert(ReportAttachment64 attachment);

    @Update
    void update(ReportAttachment64 attachment);

    @Delete
    void delete(ReportAttachment64 attachment);

    /**
     * Room returns an empty list, not null, when nothing matches.
     */
    @Query("SELECT * from attachment_offline where reportId =  :reportId")
    List<ReportAttachment64> getReportAttachment(Integer reportId);

}
