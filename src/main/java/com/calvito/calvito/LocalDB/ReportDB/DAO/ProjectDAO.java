/*
 * Room data-access interface for the project table, with single-row writes and a read by
 * personnelId.
 */
package com.calvito.calvito.LocalDB.ReportDB.DAO;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import com.calvito.calvito.ModelService.Regu.ListRegu.Project;

import java.util.List;

@Dao
public interface ProjectDAO {
    /**
     * Default conflict handling aborts, so inserting a Project whose key already exists throws.
     */
    @Insert
    void insert(Project product);

    @Update
    void update(Project product);

    @Delete
    void delete(Project product);

    @Query("SELECT * from project where personnelId =  :personnelId")
    List<Project> getProject(Integer personnelId);
}
