/*
 * Declares the Room operations on PermissionCategory rows in the permission_category table:
 * replace-on-conflict insert, delete, update, and two lookups scoped by parentId.
 */
package com.calvito.calvito.LocalDB.ReportDB.DAO;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.calvito.calvito.ModelService.Permission.PermissionCategory.PermissionCategory;

import java.util.List;

@Dao
public interface ReportCategoryDAO {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(PermissionCategory permissionCategory);

    @Delete
    void delete(PermissionCategory permissionCategory);

    @Update
    void update(PermissionCategory permissionCategory);

    /**
     * Lists only rows flagged isFavorite = 1 under the given parentId.
     */
    @Query("SELECT * FROM permission_category WHERE isFavorite = 1  AND parentId = :parentId")
    List<PermissionCategory> getAllReportCategory(int parentId);

    /**
     * Both id and parentId must match; Room returns null when no row does.
     */
    @Query("SELECT * FROM permission_category WHERE id = :id  AND parentId = :parentId")
    PermissionCategory getCategoryById(int id, int parentId);
}
