package com.calvito.calvito.LocalDB;

import com.calvito.calvito.Application.AppController;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Opens the database through AppController.getAppDataBase() and runs DAO calls on a background
 * thread, as the app's tasks and workers do (the builder allows no main-thread queries).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class LocalDBTestBase {
    /**
     * One thread, so DAO calls run in the order they are submitted.
     */
    private final ExecutorService io = Executors.newSingleThreadExecutor();
    private CalvitoDatabase db;

    protected CalvitoDatabase db() {
        // Opened lazily, so a test can write the database file before the first open.
        if (db == null) db = AppController.getAppDataBase();
        return db;
    }

    protected <T> T bg(Callable<T> job) throws Exception {
        // Blocks until done. An exception or failed assertion inside the job comes out wrapped in
        // ExecutionException and still fails the test.
        return io.submit(job).get();
    }

    @After
    public void closeDb() {
        // The database is closed and the executor stopped after every test.
        if (db != null) db.close();
        io.shutdown();
    }
}
