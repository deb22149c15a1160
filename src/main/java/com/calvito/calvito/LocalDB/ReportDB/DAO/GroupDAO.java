/*
 * Room data-access interface for Group rows; the table name is backquoted in the SQL because group
 * is a keyword.
 */
package com.calvito.calvito.LocalDB.ReportDB.DAO;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.calvito.calvito.ModelService.Attendence.AttendenceService.Group;

import java.util.List;

@Dao
public interface GroupDAO {
    /**
     * REPLACE overwrites a row with the same primary key instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(Group product);

    @Update
    void update(Group product);

    @Delete
    void delete(Group product);

    @Query("SELECT * FROM `group` WHERE projectId =  :projectId AND personnelId = :personnelId")
    List<Group> getGroup(Integer projectId, Integer personnelId);
}
