/*
 * Holds one Migration per single-version step from 2 up to 9, all built from the same private
 * class, so every step runs the identical statement list. When Room chains these steps, an upgrade
 * across several versions, say 4 to 9, runs that list five times in a row.
 */
package com.calvito.calvito.LocalDB.Migration;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.calvito.calvito.LocalDB.CalvitoDatabase_Impl;

/**
 * Upgrade steps from schema 2 to 9. Each step creates the version-9 tables that are not there yet
 * and keeps the rows of those that are.
 */
public class MigrationDB {
    public static final Migration MIGRATION_2_3 = new CreateMissingTables(2, 3);
    public static final Migration MIGRATION_3_4 = new CreateMissingTables(3, 4);
    public static final Migration MIGRATION_4_5 = new CreateMissingTables(4, 5);
    public static final Migration MIGRATION_5_6 = new CreateMissingTables(5, 6);
    public static final Migration MIGRATION_6_7 = new CreateMissingTables(6, 7);
    public static final Migration MIGRATION_7_8 = new CreateMissingTables(7, 8);
    public static final Migration MIGRATION_8_9 = new CreateMissingTables(8, 9);

    private static class CreateMissingTables extends Migration {
        CreateMissingTables(int startVersion, int endVersion) {
            super(startVersion, endVersion);
        }

        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            // Runs every string of CREATE_TABLES in array order against the database being
            // upgraded; nothing here depends on startVersion or endVersion.
            for (String sql : CalvitoDatabase_Impl.CREATE_TABLES) {
                database.execSQL(sql);
            }
        }
    }
}
