/*
 * Room data access for checkedtime_attachment: insert returns the new row id, and the attachments
 * for one checkedTimeId come back as a list.
 */
package com.calvito.calvito.LocalDB.PatroliDB;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.calvito.calvito.LocalDB.ModelDB.CheckedTimeAttachment;

import java.util.List;

@Dao
public interface CheckedTimeAttachmentDAO {
    /**
     * ABORT makes a key clash throw and roll back instead of replacing the stored row.
     */
    @Insert(onConflict = OnConflictStrategy.ABORT)
    long insert(CheckedTimeAttachment checkedTimeAttachment);

    @Delete
    void delete(CheckedTimeAttachment checkedTimeAttachment);

    @Query("SELECT * FROM checkedtime_attachment WHERE  checkedTimeId=  :checkedTimeId")
    List<CheckedTimeAttachment> getCheckedTimeAttachmentByCheckedId(long checkedTimeId);

    @Update(onConflict = OnConflictStrategy.ABORT)
    void update(CheckedTimeAttachment checkedTimeAttachment);
}
