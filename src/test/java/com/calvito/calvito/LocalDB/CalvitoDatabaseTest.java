/*
 * Checks that the Room database ends at schema version 9 with all thirteen expected tables. One
 * test opens a fresh file. The other first writes a version 2 file by hand with one report row,
 * then expects the upgrade to keep that row. Every DAO call goes through the background executor
 * of LocalDBTestBase, and the table count comes from sqlite_master.
 */
package com.calvito.calvito.LocalDB;

import static org.junit.Assert.assertEquals;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.sqlite.db.SupportSQLiteDatabase;

import com.calvito.calvito.LocalDB.ReportDB.ReportOffline;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.List;

public class CalvitoDatabaseTest extends LocalDBTestBase {

    /**
     * Reads column 0 of the first row, which suits single-value aggregates such as count(*). Those
     * always return exactly one row, so moveToFirst cannot land on an empty cursor.
     */
    private static int count(SupportSQLiteDatabase sql, String query) {
        try (Cursor c = sql.query(query)) {
            c.moveToFirst();
            return c.getInt(0);
        }
    }

    /**
     * Names thirteen tables, so a count of 13 means every one of them exists. The name group is
     * quoted as a string literal here, so it needs no escaping as an SQL keyword.
     */
    private static final String TABLES = "SELECT count(*) FROM sqlite_master WHERE type = 'table' AND name IN ('patrol_check_time',"
            + "'checkedtime_dutylist','checkedtime_attachment','patrol_zone_dutylist','patrol_personnel','patrol_zone','group',"
            + "'project','permission_category','report_offline','report_attachment','report_team_response','report_team_response_attachment')";

    @Test
    public void newDatabaseOpensAtVersion9WithAllTables() throws Exception {
        SupportSQLiteDatabase sql = bg(() -> db().getOpenHelper().getWritableDatabase());
        assertEquals(9, sql.getVersion());
        assertEquals(13, count(sql, TABLES));
    }

    @Test
    public void version2DatabaseMigratesKeepingItsRows() throws Exception {
        // The version 2 file is written at the database path before db() is first called. The
        // first open then finds that file and upgrades it instead of creating a new database.
        File file = RuntimeEnvironment.getApplication().getDatabasePath("Calvito.db");
        file.getParentFile().mkdirs();
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(file, null);
        old.execSQL("CREATE TABLE `report_offline` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `categoryId` INTEGER NOT NULL,"
                + " `personnelId` INTEGER NOT NULL, `subject` TEXT, `message` TEXT, `date` TEXT, `latitude` TEXT, `longitude` TEXT,"
                + " `sendStatus` INTEGER NOT NULL, `sendTime` TEXT, `isBase64` INTEGER NOT NULL, `danru_only` TEXT)");
        // Fills only the NOT NULL columns and the subject. The personnelId of 7 is the key that
        // getAllReport(7) filters on afterwards.
        old.execSQL("INSERT INTO report_offline (categoryId, personnelId, subject, sendStatus, isBase64) VALUES (4, 7, 'Pagar rusak', 0, 1)");
        old.setVersion(2);
        old.close();

        // This first DAO call opens the database and upgrades it from version 2. Getting the row
        // back shows that the upgrade keeps the existing report_offline data.
        List<ReportOffline> kept = bg(() -> db().getReportOfflineDAO().getAllReport(7));
        assertEquals(1, kept.size());
        assertEquals("Pagar rusak", kept.get(0).getSubject());
        // Runs after the open that upgraded the file, so the version and the table count read here
        // describe the upgraded schema.
        SupportSQLiteDatabase sql = db().getOpenHelper().getWritableDatabase();
        assertEquals(9, sql.getVersion());
        assertEquals(13, count(sql, TABLES));
    }
}
