/*
 * Declares the Room access methods for PatrolPersonnel rows in tb_patrol_personnel: insert, delete
 * and update, plus three reads filtered by patrolid and zonenama or capped by a row limit.
 */
package com.calvito.calvito.LocalDB.PatroliDB;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.calvito.calvito.LocalDB.ModelDB.PatrolPersonnel;

import java.util.List;

@Dao
public interface PatrolPersonnelDAO {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    public void insert(PatrolPersonnel model);

    @Delete
    public void delete(PatrolPersonnel model);

    @Update
    public void update(PatrolPersonnel model);

    /**
     * The zoneid argument is compared with the zonenama column, and a row is returned only when
     * both conditions hold.
     */
    @Query("SELECT * FROM tb_patrol_personnel where zonenama = :zoneid and patrolid = :patrolid")
    public List<PatrolPersonnel> getPatrolPerzonnelByZoneId(Integer zoneid, Integer patrolid);

    /**
     * Rows come grouped by zonenama, with ties ordered by id.
     */
    @Query("SELECT * FROM tb_patrol_personnel where patrolid = :patrolid order by zonenama, id")
    public List<PatrolPersonnel> getAllPatrolPersonnelById(Integer patrolid);

    /**
     * The id argument is a row count, not an id. For example, 5 returns the five rows with the
     * highest ids, highest first.
     */
    @Query("SELECT * FROM tb_patrol_personnel order by id desc limit :id")
    public List<PatrolPersonnel> getAllPatrolPersonnel(Integer id);
}
