/*
 * Room data access for the approved table as ApprovedBy objects: list all rows, find one by id,
 * and insert, delete or update single objects or varargs batches.
 */
package com.calvito.calvito.LocalDB.PatroliDB;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import com.calvito.calvito.ModelService.Patroli.MyPatrol.ApprovedBy;

import java.util.List;

@Dao
public interface ApprovedByDAO {
    @Query("SELECT * FROM approved")
    List<ApprovedBy> getApprovedBy();

    /**
     * Gives null when no row has that id.
     */
    @Query("SELECT * FROM approved WHERE id = :id")
    ApprovedBy getApprovedById(Integer id);

    @Insert
    long insert(ApprovedBy approvedBy);

    @Insert
    long insert(ApprovedBy...approvedBy);

    @Delete
    void delete(ApprovedBy approvedBy);

    @Update
    void update(ApprovedBy...approvedBy);

    @Update
    void update(ApprovedBy approvedBy);
}
