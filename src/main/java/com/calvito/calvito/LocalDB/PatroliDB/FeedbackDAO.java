/*
 * Declares the Room access methods for Feedback rows in tb_feedback: single and varargs insert and
 * update, delete, a read of every row and a lookup by id.
 */
package com.calvito.calvito.LocalDB.PatroliDB;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.calvito.calvito.ModelService.Patroli.MyPatrol.Feedback;

import java.util.List;

@Dao
public interface FeedbackDAO {
    /**
     * Returns the new row id. With REPLACE, a key clash overwrites the stored row instead of
     * failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    public long insert(Feedback feedback);

    @Update()
    public void update(Feedback feedback);

    @Update()
    public void update(Feedback... feedback);

    /**
     * Varargs insert returning the row ids, one for each feedback passed, in the same order.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    public long[] insert(Feedback... feedback);

    @Delete
    public void delete(Feedback feedback);

    @Query("SELECT * FROM tb_feedback")
    public List<Feedback> getFeedback();

    /**
     * Returns null when no row has that id. A null id compares as id = NULL and finds nothing.
     */
    @Query("SELECT * FROM tb_feedback where id = :id")
    public Feedback getFeedbackById(Integer id);

}
