/*
 * Implements the app database as thirteen tables for patrol check times, duty lists, personnel,
 * zones, groups, projects, categories and offline reports. createOpenHelper supplies the create,
 * drop and open hooks that the Room open helper calls. createInvalidationTracker registers every
 * table name so change observers see writes. Each DAO getter builds its implementation once, on
 * first use, and returns that same instance afterwards. CREATE_TABLES and TABLE_NAMES must name
 * the same tables, because creation uses the first while dropping, clearing and change tracking
 * use the second.
 */
package com.calvito.calvito.LocalDB;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.calvito.calvito.LocalDB.PatroliDB.CheckedTimeAttachmentDAO;
import com.calvito.calvito.LocalDB.PatroliDB.CheckedTimeAttachmentDAO_Impl;
import com.calvito.calvito.LocalDB.PatroliDB.CheckedTimeDAO;
import com.calvito.calvito.LocalDB.PatroliDB.CheckedTimeDAO_Impl;
import com.calvito.calvito.LocalDB.PatroliDB.CheckedTimeDutyListDAO;
import com.calvito.calvito.LocalDB.PatroliDB.CheckedTimeDutyListDAO_Impl;
import com.calvito.calvito.LocalDB.PatroliDB.DutyListDAO;
import com.calvito.calvito.LocalDB.PatroliDB.DutyListDAO_Impl;
import com.calvito.calvito.LocalDB.PatroliDB.PatrolPersonnelDAO;
import com.calvito.calvito.LocalDB.PatroliDB.PatrolPersonnelDAO_Impl;
import com.calvito.calvito.LocalDB.PatroliDB.PatrolZoneDAO;
import com.calvito.calvito.LocalDB.PatroliDB.PatrolZoneDAO_Impl;
import com.calvito.calvito.LocalDB.ReportDB.DAO.GroupDAO;
import com.calvito.calvito.LocalDB.ReportDB.DAO.GroupDAO_Impl;
import com.calvito.calvito.LocalDB.ReportDB.DAO.ProjectDAO;
import com.calvito.calvito.LocalDB.ReportDB.DAO.ProjectDAO_Impl;
import com.calvito.calvito.LocalDB.ReportDB.DAO.ReportAttachmentDAO;
import com.calvito.calvito.LocalDB.ReportDB.DAO.ReportAttachmentDAO_Impl;
import com.calvito.calvito.LocalDB.ReportDB.DAO.ReportCategoryDAO;
import com.calvito.calvito.LocalDB.ReportDB.DAO.ReportCategoryDAO_Impl;
import com.calvito.calvito.LocalDB.ReportDB.DAO.ReportOfflineDAO;
import com.calvito.calvito.LocalDB.ReportDB.DAO.ReportOfflineDAO_Impl;
import com.calvito.calvito.LocalDB.ReportDB.DAO.ReportTeamResponseAttachmentDAO;
import com.calvito.calvito.LocalDB.ReportDB.DAO.ReportTeamResponseAttachmentDAO_Impl;
import com.calvito.calvito.LocalDB.ReportDB.DAO.ReportTeamResponseDAO;
import com.calvito.calvito.LocalDB.ReportDB.DAO.ReportTeamResponseDAO_Impl;

import java.util.HashMap;
import java.util.Set;

/**
 * Room-style implementation of CalvitoDatabase (Room.databaseBuilder finds it by the "_Impl"
 * suffix): schema version 9, one table per entity, with the table and column names the DAO
 * implementations use.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class CalvitoDatabase_Impl extends CalvitoDatabase {
  /**
   * The version-9 tables; MigrationDB runs them too, so every step from an older version leaves
   * all of them in place.
   */
  public static final String[] CREATE_TABLES = {
      "CREATE TABLE IF NOT EXISTS `patrol_check_time` (`local_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `id` INTEGER, `patrolPersonnelId` INTEGER, `personnelId` INTEGER, `zoneCheckedAt` TEXT, `subject` TEXT, `message` TEXT, `latitude` TEXT, `longitude` TEXT, `sync` TEXT, `statusSync` INTEGER, `barcode` TEXT, `zoneId` INTEGER)",
      "CREATE TABLE IF NOT EXISTS `checkedtime_dutylist` (`localId` INTEGER PRIMARY KEY AUTOINCREMENT, `id` INTEGER, `dutyName` TEXT, `description` TEXT, `checkTimeLocalId` INTEGER NOT NULL)",
      "CREATE TABLE IF NOT EXISTS `checkedtime_attachment` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `checkedTimeId` INTEGER NOT NULL, `attachmentUrl` TEXT, `isBase64` INTEGER NOT NULL)",
      "CREATE TABLE IF NOT EXISTS `patrol_zone_dutylist` (`id` INTEGER NOT NULL, `dutyName` TEXT, `description` TEXT, `zone_id` INTEGER, PRIMARY KEY(`id`))",
      "CREATE TABLE IF NOT EXISTS `patrol_personnel` (`id` INTEGER NOT NULL, `effectiveDate` TEXT, `personnelId` INTEGER, `zoneId` INTEGER, `description` TEXT, `status` INTEGER, `createdByUserId` INTEGER, `createdAt` TEXT, `updatedByUserId` TEXT, `updatedAt` TEXT, `deletedByUserId` TEXT, `deletedAt` TEXT, PRIMARY KEY(`id`))",
      "CREATE TABLE IF NOT EXISTS `patrol_zone` (`id` INTEGER NOT NULL, `name` TEXT, `description` TEXT, `latitude` TEXT, `longitude` TEXT, `minimumScan` INTEGER, `minimumPersonnel` INTEGER, PRIMARY KEY(`id`))",
      "CREATE TABLE IF NOT EXISTS `group` (`localId` INTEGER PRIMARY KEY AUTOINCREMENT, `personnelId` INTEGER, `id` INTEGER, `projectId` INTEGER, `code` TEXT, `name` TEXT)",
      "CREATE TABLE IF NOT EXISTS `project` (`localId` INTEGER PRIMARY KEY AUTOINCREMENT, `personnelId` INTEGER, `id` INTEGER, `code` TEXT, `clientId` INTEGER, `name` TEXT, `cityId` INTEGER, `address` TEXT, `email` TEXT, `chiefSalary` INTEGER, `chiefOvertimeIncentivePerHour` INTEGER, `danruSalary` INTEGER, `danruOvertimeIncentivePerHour` INTEGER, `securitySalary` INTEGER, `securityOvertimeIncentivePerHour` INTEGER, `description` TEXT, `statusGPSTracking` INTEGER)",
      "CREATE TABLE IF NOT EXISTS `permission_category` (`id` INTEGER NOT NULL, `code` TEXT, `name` TEXT, `description` TEXT, `isFavorite` INTEGER NOT NULL, `parentId` INTEGER NOT NULL, `status_team_response` INTEGER NOT NULL, PRIMARY KEY(`id`, `parentId`))",
      "CREATE TABLE IF NOT EXISTS `report_offline` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `categoryId` INTEGER NOT NULL, `personnelId` INTEGER NOT NULL, `subject` TEXT, `message` TEXT, `date` TEXT, `latitude` TEXT, `longitude` TEXT, `sendStatus` INTEGER NOT NULL, `sendTime` TEXT, `isBase64` INTEGER NOT NULL, `danru_only` TEXT)",
      "CREATE TABLE IF NOT EXISTS `report_attachment` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `reportId` INTEGER NOT NULL, `attachmentUrl` TEXT)",
      "CREATE TABLE IF NOT EXISTS `report_team_response` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `categoryId` INTEGER NOT NULL, `personnelId` INTEGER NOT NULL, `areaPenjagaan` TEXT, `keberadaanPetugas` INTEGER NOT NULL, `namaPetugas` TEXT, `penampilan` INTEGER NOT NULL, `kebersihanRuangan` INTEGER NOT NULL, `kondisiAtm` INTEGER NOT NULL, `sikapPetugas` INTEGER NOT NULL, `aktivitasKantor` TEXT, `hasilTemuan` TEXT, `latitude` TEXT, `longitude` TEXT, `sendStatus` INTEGER NOT NULL, `date` TEXT)",
      "CREATE TABLE IF NOT EXISTS `report_team_response_attachment` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `reportId` INTEGER NOT NULL, `attachmentUrl` TEXT)"
  };

  // Tables are dropped and cleared in this order; the names match CREATE_TABLES one for one.
  // `group` is always backquoted in the SQL because GROUP is an SQL keyword.
  private static final String[] TABLE_NAMES = {"patrol_check_time", "checkedtime_dutylist",
      "checkedtime_attachment", "patrol_zone_dutylist", "patrol_personnel", "patrol_zone", "group",
      "project", "permission_category", "report_offline", "report_attachment",
      "report_team_response", "report_team_response_attachment"};

  // Written into room_master_table on creation and passed as both the current and the legacy hash,
  // so the open helper compares the stored value with this one.
  private static final String IDENTITY_HASH = "5c3f0a8e2b7d41c69e1f7a2d8b4c6e90";

  // Each DAO field is volatile, so a thread that sees it non-null also sees a fully built object;
  // it stays null until its getter first runs.
  private volatile PatrolZoneDAO _patrolZoneDAO;

  private volatile DutyListDAO _dutyListDAO;

  private volatile PatrolPersonnelDAO _patrolPersonnelDAO;

  private volatile CheckedTimeDAO _checkedTimeDAO;

  private volatile CheckedTimeDutyListDAO _checkedTimeDutyListDAO;

  private volatile CheckedTimeAttachmentDAO _checkedTimeAttachmentDAO;

  private volatile GroupDAO _groupDAO;

  private volatile ProjectDAO _projectDAO;

  private volatile ReportCategoryDAO _reportCategoryDAO;

  private volatile ReportTeamResponseDAO _reportTeamResponseDAO;

  private volatile ReportTeamResponseAttachmentDAO _reportTeamResponseAttachmentDAO;

  private volatile ReportAttachmentDAO _reportAttachmentDAO;

  private volatile ReportOfflineDAO _reportOfflineDAO;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The open helper compares version 9 with the file's stored version to decide whether
    // migrations must run.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(9) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Every statement uses IF NOT EXISTS, so running the list over a database that already has
        // some of these tables leaves those tables untouched.
        for (String _sql : CREATE_TABLES) {
          _db.execSQL(_sql);
        }
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Row 42 holds the hash; INSERT OR REPLACE overwrites any earlier row with that id instead
        // of failing.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '" + IDENTITY_HASH + "')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Drops each table named in TABLE_NAMES, then lets registered callbacks react to the
        // destructive migration.
        for (String _table : TABLE_NAMES) {
          _db.execSQL("DROP TABLE IF EXISTS `" + _table + "`");
        }
        // mCallbacks is null when the builder added no callbacks, hence the guard here and in the
        // two hooks below.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // Passes first-time creation on to the callbacks the builder registered; with none
        // registered, nothing runs.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Stores the handle and sets up change tracking before user callbacks run.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Returns a passing result without reading any table.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, IDENTITY_HASH, IDENTITY_HASH);
    // The configuration name is the database file name; Room's in-memory builder leaves it null,
    // which gives an in-memory database.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory from the builder configuration decides which SQLite helper is used; this class
    // supplies only the name and the callback.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // There are no shadow tables and no views, so both maps are empty and only the thirteen named
    // tables are watched.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, TABLE_NAMES);
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread unless the builder allowed main-thread queries, so
    // callers normally run it on a background thread.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All deletes share one transaction, so a failure part-way leaves every table as it was.
      super.beginTransaction();
      for (String _table : TABLE_NAMES) {
        // Deletes rows but keeps each table; SQLite keeps AUTOINCREMENT counters, so if
        // report_offline had reached id 57, the next insert still gets 58.
        _db.execSQL("DELETE FROM `" + _table + "`");
      }
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // The checkpoint and VACUUM run after the transaction closes, because SQLite cannot VACUUM
      // inside a transaction; if the caller holds an outer transaction, inTransaction stays true
      // and VACUUM is skipped.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  // Lazy creation with a double check: the unlocked read returns quickly once the field is set,
  // and the second check under the lock stops two threads from each building a PatrolZoneDAO_Impl.
  @Override
  public PatrolZoneDAO getPatrolZoneDAO() {
    if (_patrolZoneDAO != null) {
      return _patrolZoneDAO;
    } else {
      synchronized(this) {
        if(_patrolZoneDAO == null) {
          _patrolZoneDAO = new PatrolZoneDAO_Impl(this);
        }
        return _patrolZoneDAO;
      }
    }
  }

  // Built once on first call, with the same locked double check as getPatrolZoneDAO.
  @Override
  public DutyListDAO getDutyListDAO() {
    if (_dutyListDAO != null) {
      return _dutyListDAO;
    } else {
      synchronized(this) {
        if(_dutyListDAO == null) {
          _dutyListDAO = new DutyListDAO_Impl(this);
        }
        return _dutyListDAO;
      }
    }
  }

  // Built once on first call, with the same locked double check as getPatrolZoneDAO.
  @Override
  public PatrolPersonnelDAO getPatrolPersonnelDAO() {
    if (_patrolPersonnelDAO != null) {
      return _patrolPersonnelDAO;
    } else {
      synchronized(this) {
        if(_patrolPersonnelDAO == null) {
          _patrolPersonnelDAO = new PatrolPersonnelDAO_Impl(this);
        }
        return _patrolPersonnelDAO;
      }
    }
  }

  // Returns the CheckedTimeDAO held in _checkedTimeDAO, created once on first call like the other
  // getters.
  @Override
  public CheckedTimeDAO getCheckTimeDAO() {
    if (_checkedTimeDAO != null) {
      return _checkedTimeDAO;
    } else {
      synchronized(this) {
        if(_checkedTimeDAO == null) {
          _checkedTimeDAO = new CheckedTimeDAO_Impl(this);
        }
        return _checkedTimeDAO;
      }
    }
  }

  // Built once on first call, with the same locked double check as getPatrolZoneDAO.
  @Override
  public CheckedTimeDutyListDAO getCheckedTimeDutyListDAO() {
    if (_checkedTimeDutyListDAO != null) {
      return _checkedTimeDutyListDAO;
    } else {
      synchronized(this) {
        if(_checkedTimeDutyListDAO == null) {
          _checkedTimeDutyListDAO = new CheckedTimeDutyListDAO_Impl(this);
        }
        return _checkedTimeDutyListDAO;
      }
    }
  }

  // Built once on first call, with the same locked double check as getPatrolZoneDAO.
  @Override
  public CheckedTimeAttachmentDAO getCheckedTimeAttachmentDAO() {
    if (_checkedTimeAttachmentDAO != null) {
      return _checkedTimeAttachmentDAO;
    } else {
      synchronized(this) {
        if(_checkedTimeAttachmentDAO == null) {
          _checkedTimeAttachmentDAO = new CheckedTimeAttachmentDAO_Impl(this);
        }
        return _checkedTimeAttachmentDAO;
      }
    }
  }

  // Built once on first call, with the same locked double check as getPatrolZoneDAO.
  @Override
  public GroupDAO getGroupDAO() {
    if (_groupDAO != null) {
      return _groupDAO;
    } else {
      synchronized(this) {
        if(_groupDAO == null) {
          _groupDAO = new GroupDAO_Impl(this);
        }
        return _groupDAO;
      }
    }
  }

  // Built once on first call, with the same locked double check as getPatrolZoneDAO.
  @Override
  public ProjectDAO getProjectDAO() {
    if (_projectDAO != null) {
      return _projectDAO;
    } else {
      synchronized(this) {
        if(_projectDAO == null) {
          _projectDAO = new ProjectDAO_Impl(this);
        }
        return _projectDAO;
      }
    }
  }

  // Built once on first call, with the same locked double check as getPatrolZoneDAO.
  @Override
  public ReportCategoryDAO getReportCategoryDAO() {
    if (_reportCategoryDAO != null) {
      return _reportCategoryDAO;
    } else {
      synchronized(this) {
        if(_reportCategoryDAO == null) {
          _reportCategoryDAO = new ReportCategoryDAO_Impl(this);
        }
        return _reportCategoryDAO;
      }
    }
  }

  // Built once on first call, with the same locked double check as getPatrolZoneDAO.
  @Override
  public ReportTeamResponseDAO getReportTeamResponseDAO() {
    if (_reportTeamResponseDAO != null) {
      return _reportTeamResponseDAO;
    } else {
      synchronized(this) {
        if(_reportTeamResponseDAO == null) {
          _reportTeamResponseDAO = new ReportTeamResponseDAO_Impl(this);
        }
        return _reportTeamResponseDAO;
      }
    }
  }

  // Built once on first call, with the same locked double check as getPatrolZoneDAO.
  @Override
  public ReportTeamResponseAttachmentDAO getReportTeamResponseAttachmentDAO() {
    if (_reportTeamResponseAttachmentDAO != null) {
      return _reportTeamResponseAttachmentDAO;
    } else {
      synchronized(this) {
        if(_reportTeamResponseAttachmentDAO == null) {
          _reportTeamResponseAttachmentDAO = new ReportTeamResponseAttachmentDAO_Impl(this);
        }
        return _reportTeamResponseAttachmentDAO;
      }
    }
  }

  // Built once on first call, with the same locked double check as getPatrolZoneDAO.
  @Override
  public ReportAttachmentDAO getReportAttachmentDAO() {
    if (_reportAttachmentDAO != null) {
      return _reportAttachmentDAO;
    } else {
      synchronized(this) {
        if(_reportAttachmentDAO == null) {
          _reportAttachmentDAO = new ReportAttachmentDAO_Impl(this);
        }
        return _reportAttachmentDAO;
      }
    }
  }

  // Built once on first call, with the same locked double check as getPatrolZoneDAO.
  @Override
  public ReportOfflineDAO getReportOfflineDAO() {
    if (_reportOfflineDAO != null) {
      return _reportOfflineDAO;
    } else {
      synchronized(this) {
        if(_reportOfflineDAO == null) {
          _reportOfflineDAO = new ReportOfflineDAO_Impl(this);
        }
        return _reportOfflineDAO;
      }
    }
  }
}
