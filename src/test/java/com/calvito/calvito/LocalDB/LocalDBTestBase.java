package com.calvito.calvito.LocalDB;

import android.app.Application;
import android.content.Context;

import androidx.room.Room;

import com.calvito.calvito.LocalDB.Migration.MigrationDB;
import com.calvito.calvito.R;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Opens the database the way AppController.getAppDataBase() builds it, and runs DAO calls on a
 * background thread as the app's tasks and workers do (the builder allows no main-thread queries).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public abstract class LocalDBTestBase {
    private final ExecutorService io = Executors.newSingleThreadExecutor();
    private CalvitoDatabase db;

    protected CalvitoDatabase db() {
        if (db == null) {
            Context ctx = RuntimeEnvironment.getApplication();
            db = Room.databaseBuilder(ctx, CalvitoDatabase.class, ctx.getString(R.string.app_name) + ".db")
                    .addMigrations(MigrationDB.MIGRATION_2_3, MigrationDB.MIGRATION_3_4, MigrationDB.MIGRATION_4_5,
                            MigrationDB.MIGRATION_5_6, MigrationDB.MIGRATION_6_7, MigrationDB.MIGRATION_7_8,
                            MigrationDB.MIGRATION_8_9)
                    .fallbackToDestructiveMigration()
                    .build();
        }
        return db;
    }

    protected <T> T bg(Callable<T> job) throws Exception {
        return io.submit(job).get();
    }

    @After
    public void closeDb() {
        if (db != null) db.close();
        io.shutdown();
    }
}
