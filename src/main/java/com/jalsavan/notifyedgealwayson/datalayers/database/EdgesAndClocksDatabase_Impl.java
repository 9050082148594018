/*
 * Implements the abstract Room database for the ClockTable and EdgeTable entities.
 * createOpenHelper wraps a RoomOpenHelper delegate that creates, drops, opens and checks the
 * schema of both tables, then hands that callback to the configured SQLite helper factory. The
 * invalidation tracker watches the same two tables. clearAllTables empties both tables in one
 * transaction. getClockDao lazily builds a single DAO bound to this database and shares it with
 * every caller.
 */
package com.jalsavan.notifyedgealwayson.datalayers.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

public final class EdgesAndClocksDatabase_Impl extends EdgesAndClocksDatabase {
  /**
   * Written only under the lock in getClockDao. It is volatile so that a thread taking the
   * unlocked fast path sees a fully built instance.
   */
  private volatile EdgesAndClocksDao _edgesAndClocksDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Delegate(1) carries schema version 1, matching the @Database version. The two strings passed
    // after the delegate are the current and legacy identity hashes, which RoomOpenHelper checks
    // against room_master_table when the database opens.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Column types follow the entity fields: INTEGER for ints and booleans, REAL for floats,
        // TEXT for strings. Only columns without NOT NULL accept null. onValidateSchema must list
        // exactly the same names, types, nullability and primary key, or opening fails.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ClockTable` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `viewId` INTEGER NOT NULL, `isDigital` INTEGER NOT NULL, `hour` TEXT, `minute` TEXT, `second` TEXT, `background` TEXT, `shadow` TEXT, `shadowPercent` REAL, `widthPercent` REAL NOT NULL, `hasShadowBg` INTEGER NOT NULL, `hourSize` REAL NOT NULL, `minuteSize` REAL NOT NULL, `bothSize` REAL NOT NULL, `dateSize` REAL NOT NULL, `isXml` INTEGER NOT NULL, `isHourEditable` INTEGER, `hourColor` TEXT, `isMinuteEditable` INTEGER, `minuteColor` TEXT, `isSecondEditable` INTEGER, `secondColor` TEXT, `backgroundColor` TEXT, `isBackgroundEditable` INTEGER, `isOuterColorEditable` INTEGER, `outerColor` TEXT, `isDateEditable` INTEGER, `dateColor` TEXT, `maxWidth` REAL NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `EdgeTable` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `viewId` INTEGER NOT NULL, `isGradientSelected` INTEGER NOT NULL, `isGradientAvailable` INTEGER NOT NULL, `autoPlay` INTEGER NOT NULL, `isReverseAvailable` INTEGER NOT NULL, `isRadiusAvailable` INTEGER NOT NULL, `isSpeedAvailable` INTEGER NOT NULL, `isSpreadAvailable` INTEGER NOT NULL, `spreadPercent` REAL NOT NULL, `lengthPercent` REAL NOT NULL, `isLengthAvailable` INTEGER NOT NULL, `color` INTEGER NOT NULL, `startColor` INTEGER NOT NULL, `secondColor` INTEGER NOT NULL, `isReverse` INTEGER NOT NULL, `speed` INTEGER NOT NULL, `spread` REAL NOT NULL, `radius` REAL NOT NULL)");
        // Stores the identity string on creation. On later opens, RoomOpenHelper compares the
        // stored value with the hash passed to its constructor, and a mismatch at the same version
        // stops the open with an exception.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'aa9414a6c53b96d52f6a1560b4ff7578')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Runs during a destructive migration. Both tables are dropped before each registered
        // callback is notified, and RoomOpenHelper then rebuilds them through createAllTables.
        _db.execSQL("DROP TABLE IF EXISTS `ClockTable`");
        _db.execSQL("DROP TABLE IF EXISTS `EdgeTable`");
        // mCallbacks is null when the builder registered no callbacks, as getDatabase does. The
        // loop reads the list size once.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // Runs only when the database file is first created, after createAllTables, so callbacks
        // see the new empty tables.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase is set before the invalidation tracker is initialised on this connection, and
        // callbacks run last so they see a ready database.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Drops any full-text-search sync triggers before a migration runs. The schema declared
        // here has no FTS tables.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Describes the expected ClockTable. The map capacity 29 equals its column count. Each
        // Column takes the name, affinity, not-null flag, primary-key position and default value.
        // For example, id is INTEGER, not null, and key position 1; every other column has
        // position 0 and no default.
        final HashMap<String, TableInfo.Column> _columnsClockTable = new HashMap<String, TableInfo.Column>(29);
        _columnsClockTable.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsClockTable.put("viewId", new TableInfo.Column("viewId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsClockTable.put("isDigital", new TableInfo.Column("isDigital", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsClockTable.put("hour", new TableInfo.Column("hour", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsClockTable.put("minute", new TableInfo.Column("minute", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsClockTable.put("second", new TableInfo.Column("second", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsClockTable.put("background", new TableInfo.Column("background", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsClockTable.put("shadow", new TableInfo.Column("shadow", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsClockTable.put("shadowPercent", new TableInfo.Column("shadowPercent", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsClockTable.put("widthPercent", new TableInfo.Column("widthPercent", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsClockTable.put("hasShadowBg", new TableInfo.Column("hasShadowBg", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsClockTable.put("hourSize", new TableInfo.Column("hourSize", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsClockTable.put("minuteSize", new TableInfo.Column("minuteSize", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsClockTable.put("bothSize", new TableInfo.Column("bothSize", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsClockTable.put("dateSize", new TableInfo.Column("dateSize", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsClockTable.put("isXml", new TableInfo.Column("isXml", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsClockTable.put("isHourEditable", new TableInfo.Column("isHourEditable", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsClockTable.put("hourColor", new TableInfo.Column("hourColor", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsClockTable.put("isMinuteEditable", new TableInfo.Column("isMinuteEditable", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsClockTable.put("minuteColor", new TableInfo.Column("minuteColor", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsClockTable.put("isSecondEditable", new TableInfo.Column("isSecondEditable", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsClockTable.put("secondColor", new TableInfo.Column("secondColor", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsClockTable.put("backgroundColor", new TableInfo.Column("backgroundColor", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsClockTable.put("isBackgroundEditable", new TableInfo.Column("isBackgroundEditable", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsClockTable.put("isOuterColorEditable", new TableInfo.Column("isOuterColorEditable", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsClockTable.put("outerColor", new TableInfo.Column("outerColor", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsClockTable.put("isDateEditable", new TableInfo.Column("isDateEditable", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsClockTable.put("dateColor", new TableInfo.Column("dateColor", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsClockTable.put("maxWidth", new TableInfo.Column("maxWidth", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysClockTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesClockTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoClockTable = new TableInfo("ClockTable", _columnsClockTable, _foreignKeysClockTable, _indicesClockTable);
        // TableInfo.read loads the live columns, foreign keys and indices from SQLite. Any
        // difference, such as a missing maxWidth column or a nullable widthPercent, returns an
        // invalid result with the Expected/Found text, and the open fails.
        final TableInfo _existingClockTable = TableInfo.read(_db, "ClockTable");
        if (! _infoClockTable.equals(_existingClockTable)) {
          return new RoomOpenHelper.ValidationResult(false, "ClockTable(com.jalsavan.notifyedgealwayson.datalayers.models.AnalogClock).\n"
                  + " Expected:\n" + _infoClockTable + "\n"
                  + " Found:\n" + _existingClockTable);
        }
        // The same check for EdgeTable with its 19 columns. ClockTable is checked first, so when
        // both tables differ only the ClockTable mismatch is reported.
        final HashMap<String, TableInfo.Column> _columnsEdgeTable = new HashMap<String, TableInfo.Column>(19);
        _columnsEdgeTable.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEdgeTable.put("viewId", new TableInfo.Column("viewId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEdgeTable.put("isGradientSelected", new TableInfo.Column("isGradientSelected", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEdgeTable.put("isGradientAvailable", new TableInfo.Column("isGradientAvailable", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEdgeTable.put("autoPlay", new TableInfo.Column("autoPlay", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEdgeTable.put("isReverseAvailable", new TableInfo.Column("isReverseAvailable", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEdgeTable.put("isRadiusAvailable", new TableInfo.Column("isRadiusAvailable", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEdgeTable.put("isSpeedAvailable", new TableInfo.Column("isSpeedAvailable", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEdgeTable.put("isSpreadAvailable", new TableInfo.Column("isSpreadAvailable", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEdgeTable.put("spreadPercent", new TableInfo.Column("spreadPercent", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEdgeTable.put("lengthPercent", new TableInfo.Column("lengthPercent", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEdgeTable.put("isLengthAvailable", new TableInfo.Column("isLengthAvailable", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEdgeTable.put("color", new TableInfo.Column("color", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEdgeTable.put("startColor", new TableInfo.Column("startColor", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEdgeTable.put("secondColor", new TableInfo.Column("secondColor", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEdgeTable.put("isReverse", new TableInfo.Column("isReverse", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEdgeTable.put("speed", new TableInfo.Column("speed", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEdgeTable.put("spread", new TableInfo.Column("spread", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEdgeTable.put("radius", new TableInfo.Column("radius", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysEdgeTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesEdgeTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoEdgeTable = new TableInfo("EdgeTable", _columnsEdgeTable, _foreignKeysEdgeTable, _indicesEdgeTable);
        final TableInfo _existingEdgeTable = TableInfo.read(_db, "EdgeTable");
        if (! _infoEdgeTable.equals(_existingEdgeTable)) {
          return new RoomOpenHelper.ValidationResult(false, "EdgeTable(com.jalsavan.notifyedgealwayson.datalayers.models.EdgeModel).\n"
                  + " Expected:\n" + _infoEdgeTable + "\n"
                  + " Found:\n" + _existingEdgeTable);
        }
        // Reached only after both tables match their expected descriptions.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "aa9414a6c53b96d52f6a1560b4ff7578", "271a0100bc507372e8a8774d25ce37f0");
    // The helper reuses the name given to the builder, "EdgesAndClocks" in getDatabase, and routes
    // create, open and upgrade events through the callback above.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
            .name(configuration.name)
            .callback(_openCallback)
            .build();
    // The kind of SQLite helper depends on the factory in the configuration. The file itself is
    // opened when a readable or writable database is first requested.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // There are no shadow tables or views, so both maps are empty. Observers are told only about
    // changes to ClockTable and EdgeTable.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "ClockTable","EdgeTable");
  }

  @Override
  public void clearAllTables() {
    // Both DELETEs run inside one transaction, so either both tables end up empty or neither
    // changes.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `ClockTable`");
      _db.execSQL("DELETE FROM `EdgeTable`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // After the transaction ends, a full WAL checkpoint writes the deletions into the main
      // database file. VACUUM cannot run inside a transaction, so it is skipped while an enclosing
      // transaction is still open, for example when clearAllTables is called from
      // runInTransaction.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public EdgesAndClocksDao getClockDao() {
    // Fast path without locking. The second null check under this database's monitor ensures only
    // one DAO instance is created, even when several threads arrive at once.
    if (_edgesAndClocksDao != null) {
      return _edgesAndClocksDao;
    } else {
      synchronized(this) {
        if(_edgesAndClocksDao == null) {
          _edgesAndClocksDao = new EdgesAndClocksDao_Impl(this);
        }
        return _edgesAndClocksDao;
      }
    }
  }
}
