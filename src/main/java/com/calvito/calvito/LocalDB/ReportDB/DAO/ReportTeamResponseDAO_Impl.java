/*
 * Implements ReportTeamResponseDAO on a RoomDatabase for the sixteen-column report_team_response
 * table. The constructor prepares insert, delete and update adapters whose bind methods copy an
 * object's getters into statement parameters in column order. insert, delete and update each wrap
 * one adapter call in a transaction, and insert also returns the row id. getAllReport and
 * getNotYetSendedReport bind a personnel id to a SELECT and map each cursor row back, field by
 * field through the setters, into a new ReportTeamResponseOffline. The parameter order in every
 * bind method must match the column list in its SQL text.
 */
package com.calvito.calvito.LocalDB.ReportDB.DAO;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.calvito.calvito.LocalDB.ReportDB.ReportTeamResponseOffline;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ReportTeamResponseDAO_Impl implements ReportTeamResponseDAO {
  // Shared by all adapters and queries; every transaction and cursor goes through this one handle.
  private final RoomDatabase __db;

  // Built once in the constructor and reused by every insert call.
  private final EntityInsertionAdapter<ReportTeamResponseOffline> __insertionAdapterOfReportTeamResponseOffline;

  private final EntityDeletionOrUpdateAdapter<ReportTeamResponseOffline> __deletionAdapterOfReportTeamResponseOffline;

  private final EntityDeletionOrUpdateAdapter<ReportTeamResponseOffline> __updateAdapterOfReportTeamResponseOffline;

  public ReportTeamResponseDAO_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfReportTeamResponseOffline = new EntityInsertionAdapter<ReportTeamResponseOffline>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) stores an id of 0 as NULL so the database picks the key. For example, a
        // fresh object with id 0 gets a new key, while an object with id 5 replaces any existing
        // row 5 instead of failing.
        return "INSERT OR REPLACE INTO `report_team_response` (`id`,`categoryId`,`personnelId`,`areaPenjagaan`,`keberadaanPetugas`,`namaPetugas`,`penampilan`,`kebersihanRuangan`,`kondisiAtm`,`sikapPetugas`,`aktivitasKantor`,`hasilTemuan`,`latitude`,`longitude`,`sendStatus`,`date`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ReportTeamResponseOffline value) {
        // Parameter numbers follow the column list above: 1 is id, 2 is categoryId, 3 is
        // personnelId, 4 to 14 are the remaining fields in listed order, 15 is sendStatus and 16
        // is date.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getCategoryId());
        stmt.bindLong(3, value.getPersonnelId());
        // String fields may be null and are bound as SQL NULL; int fields have no null case and
        // are always bound as numbers.
        if (value.getAreaPenjagaan() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getAreaPenjagaan());
        }
        stmt.bindLong(5, value.getKeberadaanPetugas());
        if (value.getNamaPetugas() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getNamaPetugas());
        }
        stmt.bindLong(7, value.getPenampilan());
        stmt.bindLong(8, value.getKebersihanRuangan());
        stmt.bindLong(9, value.getKondisiAtm());
        stmt.bindLong(10, value.getSikapPetugas());
        if (value.getAktivitasKantor() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getAktivitasKantor());
        }
        if (value.getHasilTemuan() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getHasilTemuan());
        }
        if (value.getLatitude() == null) {
          stmt.bindNull(13);
        } else {
          // latitude and longitude are stored as text, so whatever string the object holds is
          // written as is, with no numeric check.
          stmt.bindString(13, value.getLatitude());
        }
        if (value.getLongitude() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getLongitude());
        }
        // sendStatus is written as given; getNotYetSendedReport later selects only the rows where
        // it is 0.
        stmt.bindLong(15, value.getSendStatus());
        if (value.getDate() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getDate());
        }
      }
    };
    this.__deletionAdapterOfReportTeamResponseOffline = new EntityDeletionOrUpdateAdapter<ReportTeamResponseOffline>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `report_team_response` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ReportTeamResponseOffline value) {
        // Delete matches on id only; the object's other fields play no part, and an id not in the
        // table removes nothing.
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfReportTeamResponseOffline = new EntityDeletionOrUpdateAdapter<ReportTeamResponseOffline>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT means a constraint failure throws out of handle, so update never reaches
        // setTransactionSuccessful and the change is rolled back.
        return "UPDATE OR ABORT `report_team_response` SET `id` = ?,`categoryId` = ?,`personnelId` = ?,`areaPenjagaan` = ?,`keberadaanPetugas` = ?,`namaPetugas` = ?,`penampilan` = ?,`kebersihanRuangan` = ?,`kondisiAtm` = ?,`sikapPetugas` = ?,`aktivitasKantor` = ?,`hasilTemuan` = ?,`latitude` = ?,`longitude` = ?,`sendStatus` = ?,`date` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ReportTeamResponseOffline value) {
        // Parameters 1 to 16 mirror the insert binding but without nullif, so an object with id 0
        // matches only a stored id of 0.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getCategoryId());
        stmt.bindLong(3, value.getPersonnelId());
        if (value.getAreaPenjagaan() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getAreaPenjagaan());
        }
        stmt.bindLong(5, value.getKeberadaanPetugas());
        if (value.getNamaPetugas() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getNamaPetugas());
        }
        stmt.bindLong(7, value.getPenampilan());
        stmt.bindLong(8, value.getKebersihanRuangan());
        stmt.bindLong(9, value.getKondisiAtm());
        stmt.bindLong(10, value.getSikapPetugas());
        if (value.getAktivitasKantor() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getAktivitasKantor());
        }
        if (value.getHasilTemuan() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getHasilTemuan());
        }
        if (value.getLatitude() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getLatitude());
        }
        if (value.getLongitude() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getLongitude());
        }
        stmt.bindLong(15, value.getSendStatus());
        if (value.getDate() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getDate());
        }
        // Parameter 17 is the WHERE key. It equals parameter 1, so the row keeps its id, and an id
        // not in the table updates nothing.
        stmt.bindLong(17, value.getId());
      }
    };
  }

  @Override
  public long insert(final ReportTeamResponseOffline myRequest) {
    // Fails before opening a transaction if called inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // insertAndReturnId yields the row id of the inserted row; for an object with id 0, that is
      // the key SQLite just assigned.
      long _result = __insertionAdapterOfReportTeamResponseOffline.insertAndReturnId(myRequest);
      // Marked successful before the value is returned, so the finally block commits rather than
      // rolls back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      // Runs on every exit; without the successful mark, as when the adapter throws, it rolls the
      // insert back.
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final ReportTeamResponseOffline report) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle binds the id and executes the DELETE inside the transaction opened above.
      __deletionAdapterOfReportTeamResponseOffline.handle(report);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final ReportTeamResponseOffline report) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle runs the UPDATE for this one object; an update that matches no row changes nothing
      // and does not throw.
      __updateAdapterOfReportTeamResponseOffline.handle(report);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<ReportTeamResponseOffline> getAllReport(final int personnelId) {
    // Returns the rows of one personnel id, highest id first; for example, ids 3, 7 and 5 come
    // back as 7, 5, 3.
    final String _sql = "SELECT * FROM report_team_response WHERE personnelId = ? ORDER BY id DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // personnelId is a primitive int, so unlike a nullable key there is no NULL binding path here.
    _statement.bindLong(_argIndex, personnelId);
    __db.assertNotSuspendingTransaction();
    // Runs the query outside any explicit transaction; false and null mean the cursor is not
    // copied and has no cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Each column index is resolved by name once, before the loop, so the per-row reads are
      // positional. A renamed or missing column throws here instead of mis-reading data.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryId");
      final int _cursorIndexOfPersonnelId = CursorUtil.getColumnIndexOrThrow(_cursor, "personnelId");
      final int _cursorIndexOfAreaPenjagaan = CursorUtil.getColumnIndexOrThrow(_cursor, "areaPenjagaan");
      final int _cursorIndexOfKeberadaanPetugas = CursorUtil.getColumnIndexOrThrow(_cursor, "keberadaanPetugas");
      final int _cursorIndexOfNamaPetugas = CursorUtil.getColumnIndexOrThrow(_cursor, "namaPetugas");
      final int _cursorIndexOfPenampilan = CursorUtil.getColumnIndexOrThrow(_cursor, "penampilan");
      final int _cursorIndexOfKebersihanRuangan = CursorUtil.getColumnIndexOrThrow(_cursor, "kebersihanRuangan");
      final int _cursorIndexOfKondisiAtm = CursorUtil.getColumnIndexOrThrow(_cursor, "kondisiAtm");
      final int _cursorIndexOfSikapPetugas = CursorUtil.getColumnIndexOrThrow(_cursor, "sikapPetugas");
      final int _cursorIndexOfAktivitasKantor = CursorUtil.getColumnIndexOrThrow(_cursor, "aktivitasKantor");
      final int _cursorIndexOfHasilTemuan = CursorUtil.getColumnIndexOrThrow(_cursor, "hasilTemuan");
      final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
      final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
      final int _cursorIndexOfSendStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "sendStatus");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      // Capacity equals the row count, so the list does not grow while filling; no matching rows
      // yields an empty list.
      final List<ReportTeamResponseOffline> _result = new ArrayList<ReportTeamResponseOffline>(_cursor.getCount());
      // One new object per row, filled through its setters in the same order as the column list.
      while(_cursor.moveToNext()) {
        final ReportTeamResponseOffline _item;
        _item = new ReportTeamResponseOffline();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final int _tmpCategoryId;
        _tmpCategoryId = _cursor.getInt(_cursorIndexOfCategoryId);
        _item.setCategoryId(_tmpCategoryId);
        final int _tmpPersonnelId;
        _tmpPersonnelId = _cursor.getInt(_cursorIndexOfPersonnelId);
        _item.setPersonnelId(_tmpPersonnelId);
        final String _tmpAreaPenjagaan;
        // Text columns come back through getString and may be null where NULL was stored.
        _tmpAreaPenjagaan = _cursor.getString(_cursorIndexOfAreaPenjagaan);
        _item.setAreaPenjagaan(_tmpAreaPenjagaan);
        final int _tmpKeberadaanPetugas;
        _tmpKeberadaanPetugas = _cursor.getInt(_cursorIndexOfKeberadaanPetugas);
        _item.setKeberadaanPetugas(_tmpKeberadaanPetugas);
        final String _tmpNamaPetugas;
        _tmpNamaPetugas = _cursor.getString(_cursorIndexOfNamaPetugas);
        _item.setNamaPetugas(_tmpNamaPetugas);
        final int _tmpPenampilan;
        _tmpPenampilan = _cursor.getInt(_cursorIndexOfPenampilan);
        _item.setPenampilan(_tmpPenampilan);
        final int _tmpKebersihanRuangan;
        _tmpKebersihanRuangan = _cursor.getInt(_cursorIndexOfKebersihanRuangan);
        _item.setKebersihanRuangan(_tmpKebersihanRuangan);
        final int _tmpKondisiAtm;
        _tmpKondisiAtm = _cursor.getInt(_cursorIndexOfKondisiAtm);
        _item.setKondisiAtm(_tmpKondisiAtm);
        final int _tmpSikapPetugas;
        _tmpSikapPetugas = _cursor.getInt(_cursorIndexOfSikapPetugas);
        _item.setSikapPetugas(_tmpSikapPetugas);
        final String _tmpAktivitasKantor;
        _tmpAktivitasKantor = _cursor.getString(_cursorIndexOfAktivitasKantor);
        _item.setAktivitasKantor(_tmpAktivitasKantor);
        final String _tmpHasilTemuan;
        _tmpHasilTemuan = _cursor.getString(_cursorIndexOfHasilTemuan);
        _item.setHasilTemuan(_tmpHasilTemuan);
        final String _tmpLatitude;
        _tmpLatitude = _cursor.getString(_cursorIndexOfLatitude);
        _item.setLatitude(_tmpLatitude);
        final String _tmpLongitude;
        _tmpLongitude = _cursor.getString(_cursorIndexOfLongitude);
        _item.setLongitude(_tmpLongitude);
        final int _tmpSendStatus;
        // sendStatus is read back as stored, so callers can tell which of these rows
        // getNotYetSendedReport would also pick.
        _tmpSendStatus = _cursor.getInt(_cursorIndexOfSendStatus);
        _item.setSendStatus(_tmpSendStatus);
        final String _tmpDate;
        _tmpDate = _cursor.getString(_cursorIndexOfDate);
        _item.setDate(_tmpDate);
        _result.add(_item);
      }
      // The returned list holds plain objects detached from the cursor, which is closed right
      // after.
      return _result;
    } finally {
      // Closing and releasing in finally keeps the cursor and the pooled query statement from
      // leaking when a read throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<ReportTeamResponseOffline> getNotYetSendedReport(final int personnelId) {
    // Selects the unsent rows of one personnel id; with no ORDER BY, they come back in whatever
    // order SQLite returns them.
    final String _sql = "SELECT * FROM report_team_response WHERE sendStatus = 0 AND personnelId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Only personnelId is bound; the condition sendStatus = 0 is fixed in the SQL text.
    _statement.bindLong(_argIndex, personnelId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Uses the same name-based index lookup as getAllReport; a column added to the table comes
      // back through SELECT * but is ignored until it is mapped here and there.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryId");
      final int _cursorIndexOfPersonnelId = CursorUtil.getColumnIndexOrThrow(_cursor, "personnelId");
      final int _cursorIndexOfAreaPenjagaan = CursorUtil.getColumnIndexOrThrow(_cursor, "areaPenjagaan");
      final int _cursorIndexOfKeberadaanPetugas = CursorUtil.getColumnIndexOrThrow(_cursor, "keberadaanPetugas");
      final int _cursorIndexOfNamaPetugas = CursorUtil.getColumnIndexOrThrow(_cursor, "namaPetugas");
      final int _cursorIndexOfPenampilan = CursorUtil.getColumnIndexOrThrow(_cursor, "penampilan");
      final int _cursorIndexOfKebersihanRuangan = CursorUtil.getColumnIndexOrThrow(_cursor, "kebersihanRuangan");
      final int _cursorIndexOfKondisiAtm = CursorUtil.getColumnIndexOrThrow(_cursor, "kondisiAtm");
      final int _cursorIndexOfSikapPetugas = CursorUtil.getColumnIndexOrThrow(_cursor, "sikapPetugas");
      final int _cursorIndexOfAktivitasKantor = CursorUtil.getColumnIndexOrThrow(_cursor, "aktivitasKantor");
      final int _cursorIndexOfHasilTemuan = CursorUtil.getColumnIndexOrThrow(_cursor, "hasilTemuan");
      final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
      final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
      final int _cursorIndexOfSendStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "sendStatus");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final List<ReportTeamResponseOffline> _result = new ArrayList<ReportTeamResponseOffline>(_cursor.getCount());
      // The mapping is identical to getAllReport, field for field.
      while(_cursor.moveToNext()) {
        final ReportTeamResponseOffline _item;
        _item = new ReportTeamResponseOffline();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final int _tmpCategoryId;
        _tmpCategoryId = _cursor.getInt(_cursorIndexOfCategoryId);
        _item.setCategoryId(_tmpCategoryId);
        final int _tmpPersonnelId;
        _tmpPersonnelId = _cursor.getInt(_cursorIndexOfPersonnelId);
        _item.setPersonnelId(_tmpPersonnelId);
        final String _tmpAreaPenjagaan;
        _tmpAreaPenjagaan = _cursor.getString(_cursorIndexOfAreaPenjagaan);
        _item.setAreaPenjagaan(_tmpAreaPenjagaan);
        final int _tmpKeberadaanPetugas;
        _tmpKeberadaanPetugas = _cursor.getInt(_cursorIndexOfKeberadaanPetugas);
        _item.setKeberadaanPetugas(_tmpKeberadaanPetugas);
        final String _tmpNamaPetugas;
        _tmpNamaPetugas = _cursor.getString(_cursorIndexOfNamaPetugas);
        _item.setNamaPetugas(_tmpNamaPetugas);
        final int _tmpPenampilan;
        _tmpPenampilan = _cursor.getInt(_cursorIndexOfPenampilan);
        _item.setPenampilan(_tmpPenampilan);
        final int _tmpKebersihanRuangan;
        _tmpKebersihanRuangan = _cursor.getInt(_cursorIndexOfKebersihanRuangan);
        _item.setKebersihanRuangan(_tmpKebersihanRuangan);
        final int _tmpKondisiAtm;
        _tmpKondisiAtm = _cursor.getInt(_cursorIndexOfKondisiAtm);
        _item.setKondisiAtm(_tmpKondisiAtm);
        final int _tmpSikapPetugas;
        _tmpSikapPetugas = _cursor.getInt(_cursorIndexOfSikapPetugas);
        _item.setSikapPetugas(_tmpSikapPetugas);
        final String _tmpAktivitasKantor;
        _tmpAktivitasKantor = _cursor.getString(_cursorIndexOfAktivitasKantor);
        _item.setAktivitasKantor(_tmpAktivitasKantor);
        final String _tmpHasilTemuan;
        _tmpHasilTemuan = _cursor.getString(_cursorIndexOfHasilTemuan);
        _item.setHasilTemuan(_tmpHasilTemuan);
        final String _tmpLatitude;
        _tmpLatitude = _cursor.getString(_cursorIndexOfLatitude);
        _item.setLatitude(_tmpLatitude);
        final String _tmpLongitude;
        _tmpLongitude = _cursor.getString(_cursorIndexOfLongitude);
        _item.setLongitude(_tmpLongitude);
        final int _tmpSendStatus;
        // Always 0 here, because the WHERE clause admits only rows whose sendStatus is 0.
        _tmpSendStatus = _cursor.getInt(_cursorIndexOfSendStatus);
        _item.setSendStatus(_tmpSendStatus);
        final String _tmpDate;
        _tmpDate = _cursor.getString(_cursorIndexOfDate);
        _item.setDate(_tmpDate);
        _result.add(_item);
      }
      // Rows that were sent, meaning any nonzero sendStatus, never appear in this list.
      return _result;
    } finally {
      // The statement goes back to the pool only after the cursor reading from it is closed.
      _cursor.close();
      _statement.release();
    }
  }
}
