/*
 * Declares the Room operations on report_attachment rows: replace-on-conflict insert, delete,
 * update, and a lookup of the attachments that belong to one reportId.
 */
package com.calvito.calvito.LocalDB.ReportDB.DAO;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.calvito.calvito.LocalDB.ReportDB.ReportAttachment;

import java.util.List;

@Dao
public interface ReportAttachmentDAO {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    public void insert(ReportAttachment reportAttachment);

    @Delete
    public void delete(ReportAttachment reportAttachment);

    @Update
    public void update(ReportAttachment reportAttachment);


    /**
     * A null reportId matches no row, since SQL equality with NULL is never true.
     */
    @Query("SELECT * FROM report_attachment WHERE reportId =  :reportId ")
    List<ReportAttachment> getReportAttachment(Integer reportId);

}
