/*
 * Stores and loads two kinds of records through one RoomDatabase: AnalogClock rows in ClockTable
 * and EdgeModel rows in EdgeTable. The constructor builds one statement adapter per write: insert,
 * delete by id and full-row update, for each of the two types. Each write method runs its adapter
 * inside its own transaction. Each read method runs a SELECT and maps cursor rows back into
 * objects. Booleans are stored as 1 or 0, nullable Booleans, nullable strings and the nullable
 * shadow percent are stored as SQL NULL, and an id of 0 on insert reaches the table as NULL.
 */
package com.jalsavan.notifyedgealwayson.datalayers.database;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.jalsavan.notifyedgealwayson.datalayers.models.AnalogClock;
import com.jalsavan.notifyedgealwayson.datalayers.models.EdgeModel;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class EdgesAndClocksDao_Impl implements EdgesAndClocksDao {
  // The shared database that every adapter writes through and every query reads from; the write
  // methods begin and end their transactions on it.
  private final RoomDatabase __db;

  // Writes all 29 ClockTable columns. The bind order must match the column list in its INSERT
  // text.
  private final EntityInsertionAdapter<AnalogClock> __insertionAdapterOfAnalogClock;

  // Writes all 19 EdgeTable columns, in the same order as its INSERT column list.
  private final EntityInsertionAdapter<EdgeModel> __insertionAdapterOfEdgeModel;

  // Deletes one EdgeTable row and binds only the id, so the other fields of the passed object play
  // no part in the match.
  private final EntityDeletionOrUpdateAdapter<EdgeModel> __deletionAdapterOfEdgeModel;

  // Deletes one ClockTable row by id alone, in the same way as the edge deletion adapter.
  private final EntityDeletionOrUpdateAdapter<AnalogClock> __deletionAdapterOfAnalogClock;

  // Overwrites every ClockTable column of the row whose id equals the object's id.
  private final EntityDeletionOrUpdateAdapter<AnalogClock> __updateAdapterOfAnalogClock;

  // Overwrites every EdgeTable column of the row whose id equals the object's id.
  private final EntityDeletionOrUpdateAdapter<EdgeModel> __updateAdapterOfEdgeModel;

  // Only creates the six adapters and keeps the database reference; no query runs here. The write
  // methods depend on these adapters being set before first use.
  public EdgesAndClocksDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // The clock insert adapter and the clock update adapter bind positions 1 to 29 in the same
    // way. A column added to one must be added to the other, and to the cursor mapping in
    // getAllClocks.
    this.__insertionAdapterOfAnalogClock = new EntityInsertionAdapter<AnalogClock>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint conflict, such as an id that already exists, fail the
        // statement and throw. nullif(?, 0) turns a bound id of 0 into NULL, so a new clock with
        // id 0 gets its key from the database. A clock with id 7 is stored as 7, and it fails if
        // row 7 already exists.
        return "INSERT OR ABORT INTO `ClockTable` (`id`,`viewId`,`isDigital`,`hour`,`minute`,`second`,`background`,`shadow`,`shadowPercent`,`widthPercent`,`hasShadowBg`,`hourSize`,`minuteSize`,`bothSize`,`dateSize`,`isXml`,`isHourEditable`,`hourColor`,`isMinuteEditable`,`minuteColor`,`isSecondEditable`,`secondColor`,`backgroundColor`,`isBackgroundEditable`,`isOuterColorEditable`,`outerColor`,`isDateEditable`,`dateColor`,`maxWidth`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AnalogClock value) {
        // Position 1 is the id that nullif examines; positions 2 to 29 follow the column order in
        // the INSERT text one for one.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getViewId());
        final int _tmp;
        // SQLite has no boolean type, so true is bound as 1 and false as 0; getAllClocks turns any
        // nonzero value back into true.
        _tmp = value.isDigital() ? 1 : 0;
        stmt.bindLong(3, _tmp);
        // A null string is bound with bindNull, because bindString does not accept null; the
        // column then holds NULL and is read back as null.
        if (value.getHour() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getHour());
        }
        if (value.getMinute() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getMinute());
        }
        if (value.getSecond() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getSecond());
        }
        if (value.getBackground() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getBackground());
        }
        if (value.getShadow() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getShadow());
        }
        // shadowPercent is a nullable Float. It is unboxed into bindDouble only after the null
        // check; a null value is bound as NULL instead.
        if (value.getShadowPercent() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindDouble(9, value.getShadowPercent());
        }
        // widthPercent and the size values that follow are bound with no null check. getClockWidth
        // later reads widthPercent back on its own.
        stmt.bindDouble(10, value.getWidthPercent());
        final int _tmp_1;
        _tmp_1 = value.getHasShadowBg() ? 1 : 0;
        stmt.bindLong(11, _tmp_1);
        stmt.bindDouble(12, value.getHourSize());
        stmt.bindDouble(13, value.getMinuteSize());
        stmt.bindDouble(14, value.getBothSize());
        stmt.bindDouble(15, value.getDateSize());
        final int _tmp_2;
        _tmp_2 = value.isXml() ? 1 : 0;
        stmt.bindLong(16, _tmp_2);
        final Integer _tmp_3;
        // A nullable Boolean has three states: null binds NULL, true binds 1 and false binds 0.
        // This keeps "not set" apart from false when getAllClocks reads the row back.
        _tmp_3 = value.isHourEditable() == null ? null : (value.isHourEditable() ? 1 : 0);
        if (_tmp_3 == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindLong(17, _tmp_3);
        }
        if (value.getHourColor() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getHourColor());
        }
        final Integer _tmp_4;
        // Same three-state mapping as isHourEditable, for the minute flag at position 19.
        _tmp_4 = value.isMinuteEditable() == null ? null : (value.isMinuteEditable() ? 1 : 0);
        if (_tmp_4 == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindLong(19, _tmp_4);
        }
        if (value.getMinuteColor() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getMinuteColor());
        }
        final Integer _tmp_5;
        // Same three-state mapping, for the second flag at position 21.
        _tmp_5 = value.isSecondEditable() == null ? null : (value.isSecondEditable() ? 1 : 0);
        if (_tmp_5 == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindLong(21, _tmp_5);
        }
        if (value.getSecondColor() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getSecondColor());
        }
        if (value.getBackgroundColor() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getBackgroundColor());
        }
        final Integer _tmp_6;
        // Same three-state mapping, for the background flag at position 24.
        _tmp_6 = value.isBackgroundEditable() == null ? null : (value.isBackgroundEditable() ? 1 : 0);
        if (_tmp_6 == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindLong(24, _tmp_6);
        }
        final Integer _tmp_7;
        // Same three-state mapping, for the outer colour flag at position 25.
        _tmp_7 = value.isOuterColorEditable() == null ? null : (value.isOuterColorEditable() ? 1 : 0);
        if (_tmp_7 == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindLong(25, _tmp_7);
        }
        if (value.getOuterColor() == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, value.getOuterColor());
        }
        final Integer _tmp_8;
        // Same three-state mapping, for the date flag at position 27.
        _tmp_8 = value.isDateEditable() == null ? null : (value.isDateEditable() ? 1 : 0);
        if (_tmp_8 == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindLong(27, _tmp_8);
        }
        if (value.getDateColor() == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindString(28, value.getDateColor());
        }
        // maxWidth is the 29th and last parameter, matching the 29th column named in the INSERT
        // text.
        stmt.bindDouble(29, value.getMaxWidth());
      }
    };
    // The edge insert adapter binds positions 1 to 19 in the same order as the edge update
    // adapter; the two must change together.
    this.__insertionAdapterOfEdgeModel = new EntityInsertionAdapter<EdgeModel>(__db) {
      @Override
      public String createQuery() {
        // Uses the same OR ABORT conflict rule and the same nullif id rule as the clock insert, so
        // id 0 lets the database choose the key.
        return "INSERT OR ABORT INTO `EdgeTable` (`id`,`viewId`,`isGradientSelected`,`isGradientAvailable`,`autoPlay`,`isReverseAvailable`,`isRadiusAvailable`,`isSpeedAvailable`,`isSpreadAvailable`,`spreadPercent`,`lengthPercent`,`isLengthAvailable`,`color`,`startColor`,`secondColor`,`isReverse`,`speed`,`spread`,`radius`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, EdgeModel value) {
        // No field in this bind has a null check; each value is bound directly as a long or a
        // double.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getViewId());
        final int _tmp;
        // The eight flags in this bind, from isGradientSelected through isReverse, are each stored
        // as 1 or 0. getEdge and getAllEdges read any nonzero value back as true.
        _tmp = value.isGradientSelected() ? 1 : 0;
        stmt.bindLong(3, _tmp);
        final int _tmp_1;
        _tmp_1 = value.isGradientAvailable() ? 1 : 0;
        stmt.bindLong(4, _tmp_1);
        final int _tmp_2;
        _tmp_2 = value.getAutoPlay() ? 1 : 0;
        stmt.bindLong(5, _tmp_2);
        final int _tmp_3;
        _tmp_3 = value.isReverseAvailable() ? 1 : 0;
        stmt.bindLong(6, _tmp_3);
        final int _tmp_4;
        _tmp_4 = value.isRadiusAvailable() ? 1 : 0;
        stmt.bindLong(7, _tmp_4);
        final int _tmp_5;
        _tmp_5 = value.isSpeedAvailable() ? 1 : 0;
        stmt.bindLong(8, _tmp_5);
        final int _tmp_6;
        _tmp_6 = value.isSpreadAvailable() ? 1 : 0;
        stmt.bindLong(9, _tmp_6);
        stmt.bindDouble(10, value.getSpreadPercent());
        stmt.bindDouble(11, value.getLengthPercent());
        final int _tmp_7;
        _tmp_7 = value.isLengthAvailable() ? 1 : 0;
        stmt.bindLong(12, _tmp_7);
        // Colours are bound as longs and read back with getInt. A negative int keeps its sign in
        // the long, so it comes back unchanged.
        stmt.bindLong(13, value.getColor());
        stmt.bindLong(14, value.getStartColor());
        stmt.bindLong(15, value.getSecondColor());
        final int _tmp_8;
        _tmp_8 = value.isReverse() ? 1 : 0;
        stmt.bindLong(16, _tmp_8);
        // speed is stored as an integer, while spread and radius are stored as doubles and read
        // back as floats.
        stmt.bindLong(17, value.getSpeed());
        stmt.bindDouble(18, value.getSpread());
        stmt.bindDouble(19, value.getRadius());
      }
    };
    // Deletion binds only the id. A missing id deletes nothing and raises no error.
    this.__deletionAdapterOfEdgeModel = new EntityDeletionOrUpdateAdapter<EdgeModel>(__db) {
      @Override
      public String createQuery() {
        // Matches on id alone; the other stored columns are not compared.
        return "DELETE FROM `EdgeTable` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, EdgeModel value) {
        stmt.bindLong(1, value.getId());
      }
    };
    // Same id-only deletion as for edges, against ClockTable.
    this.__deletionAdapterOfAnalogClock = new EntityDeletionOrUpdateAdapter<AnalogClock>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `ClockTable` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AnalogClock value) {
        stmt.bindLong(1, value.getId());
      }
    };
    // The update text has 30 parameters: 1 to 29 set every column, and 30 feeds the WHERE clause.
    this.__updateAdapterOfAnalogClock = new EntityDeletionOrUpdateAdapter<AnalogClock>(__db) {
      @Override
      public String createQuery() {
        // id is both set and matched. Both positions are bound from getId(), so the id column is
        // rewritten with its own value. If no row has that id, nothing changes.
        return "UPDATE OR ABORT `ClockTable` SET `id` = ?,`viewId` = ?,`isDigital` = ?,`hour` = ?,`minute` = ?,`second` = ?,`background` = ?,`shadow` = ?,`shadowPercent` = ?,`widthPercent` = ?,`hasShadowBg` = ?,`hourSize` = ?,`minuteSize` = ?,`bothSize` = ?,`dateSize` = ?,`isXml` = ?,`isHourEditable` = ?,`hourColor` = ?,`isMinuteEditable` = ?,`minuteColor` = ?,`isSecondEditable` = ?,`secondColor` = ?,`backgroundColor` = ?,`isBackgroundEditable` = ?,`isOuterColorEditable` = ?,`outerColor` = ?,`isDateEditable` = ?,`dateColor` = ?,`maxWidth` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AnalogClock value) {
        // Positions 1 to 29 repeat the clock insert binding exactly, so the SET values line up
        // with the column order in this UPDATE text.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getViewId());
        final int _tmp;
        _tmp = value.isDigital() ? 1 : 0;
        stmt.bindLong(3, _tmp);
        if (value.getHour() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getHour());
        }
        if (value.getMinute() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getMinute());
        }
        if (value.getSecond() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getSecond());
        }
        if (value.getBackground() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getBackground());
        }
        if (value.getShadow() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getShadow());
        }
        if (value.getShadowPercent() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindDouble(9, value.getShadowPercent());
        }
        stmt.bindDouble(10, value.getWidthPercent());
        final int _tmp_1;
        _tmp_1 = value.getHasShadowBg() ? 1 : 0;
        stmt.bindLong(11, _tmp_1);
        stmt.bindDouble(12, value.getHourSize());
        stmt.bindDouble(13, value.getMinuteSize());
        stmt.bindDouble(14, value.getBothSize());
        stmt.bindDouble(15, value.getDateSize());
        final int _tmp_2;
        _tmp_2 = value.isXml() ? 1 : 0;
        stmt.bindLong(16, _tmp_2);
        final Integer _tmp_3;
        _tmp_3 = value.isHourEditable() == null ? null : (value.isHourEditable() ? 1 : 0);
        if (_tmp_3 == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindLong(17, _tmp_3);
        }
        if (value.getHourColor() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getHourColor());
        }
        final Integer _tmp_4;
        _tmp_4 = value.isMinuteEditable() == null ? null : (value.isMinuteEditable() ? 1 : 0);
        if (_tmp_4 == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindLong(19, _tmp_4);
        }
        if (value.getMinuteColor() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getMinuteColor());
        }
        final Integer _tmp_5;
        _tmp_5 = value.isSecondEditable() == null ? null : (value.isSecondEditable() ? 1 : 0);
        if (_tmp_5 == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindLong(21, _tmp_5);
        }
        if (value.getSecondColor() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getSecondColor());
        }
        if (value.getBackgroundColor() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getBackgroundColor());
        }
        final Integer _tmp_6;
        _tmp_6 = value.isBackgroundEditable() == null ? null : (value.isBackgroundEditable() ? 1 : 0);
        if (_tmp_6 == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindLong(24, _tmp_6);
        }
        final Integer _tmp_7;
        _tmp_7 = value.isOuterColorEditable() == null ? null : (value.isOuterColorEditable() ? 1 : 0);
        if (_tmp_7 == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindLong(25, _tmp_7);
        }
        if (value.getOuterColor() == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, value.getOuterColor());
        }
        final Integer _tmp_8;
        _tmp_8 = value.isDateEditable() == null ? null : (value.isDateEditable() ? 1 : 0);
        if (_tmp_8 == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindLong(27, _tmp_8);
        }
        if (value.getDateColor() == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindString(28, value.getDateColor());
        }
        stmt.bindDouble(29, value.getMaxWidth());
        // Position 30 is the WHERE id. It must stay last, after the 29 SET values.
        stmt.bindLong(30, value.getId());
      }
    };
    // Edge update has 20 parameters: 1 to 19 set every column and 20 selects the row.
    this.__updateAdapterOfEdgeModel = new EntityDeletionOrUpdateAdapter<EdgeModel>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint conflict throw instead of silently skipping the row.
        return "UPDATE OR ABORT `EdgeTable` SET `id` = ?,`viewId` = ?,`isGradientSelected` = ?,`isGradientAvailable` = ?,`autoPlay` = ?,`isReverseAvailable` = ?,`isRadiusAvailable` = ?,`isSpeedAvailable` = ?,`isSpreadAvailable` = ?,`spreadPercent` = ?,`lengthPercent` = ?,`isLengthAvailable` = ?,`color` = ?,`startColor` = ?,`secondColor` = ?,`isReverse` = ?,`speed` = ?,`spread` = ?,`radius` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, EdgeModel value) {
        // Positions 1 to 19 mirror the edge insert binding one for one.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getViewId());
        final int _tmp;
        _tmp = value.isGradientSelected() ? 1 : 0;
        stmt.bindLong(3, _tmp);
        final int _tmp_1;
        _tmp_1 = value.isGradientAvailable() ? 1 : 0;
        stmt.bindLong(4, _tmp_1);
        final int _tmp_2;
        _tmp_2 = value.getAutoPlay() ? 1 : 0;
        stmt.bindLong(5, _tmp_2);
        final int _tmp_3;
        _tmp_3 = value.isReverseAvailable() ? 1 : 0;
        stmt.bindLong(6, _tmp_3);
        final int _tmp_4;
        _tmp_4 = value.isRadiusAvailable() ? 1 : 0;
        stmt.bindLong(7, _tmp_4);
        final int _tmp_5;
        _tmp_5 = value.isSpeedAvailable() ? 1 : 0;
        stmt.bindLong(8, _tmp_5);
        final int _tmp_6;
        _tmp_6 = value.isSpreadAvailable() ? 1 : 0;
        stmt.bindLong(9, _tmp_6);
        stmt.bindDouble(10, value.getSpreadPercent());
        stmt.bindDouble(11, value.getLengthPercent());
        final int _tmp_7;
        _tmp_7 = value.isLengthAvailable() ? 1 : 0;
        stmt.bindLong(12, _tmp_7);
        stmt.bindLong(13, value.getColor());
        stmt.bindLong(14, value.getStartColor());
        stmt.bindLong(15, value.getSecondColor());
        final int _tmp_8;
        _tmp_8 = value.isReverse() ? 1 : 0;
        stmt.bindLong(16, _tmp_8);
        stmt.bindLong(17, value.getSpeed());
        stmt.bindDouble(18, value.getSpread());
        stmt.bindDouble(19, value.getRadius());
        // Position 20 is the id for the WHERE clause.
        stmt.bindLong(20, value.getId());
      }
    };
  }

  // Returns the row id that the insert produced. With an id of 0 this is the key the database
  // chose, so callers can keep it. A conflict throws, and no id is returned.
  @Override
  public long insertClock(final AnalogClock analogClock) {
    // Throws if this blocking call is made while a suspending transaction owns the database.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    // If the insert throws, setTransactionSuccessful is never reached, so endTransaction rolls the
    // insert back.
    try {
      long _result = __insertionAdapterOfAnalogClock.insertAndReturnId(analogClock);
      __db.setTransactionSuccessful();
      // The value is returned only after the commit flag is set; the finally block still ends the
      // transaction before control leaves.
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // Same transaction pattern as insertClock, for one EdgeModel. Returns the new or given row id.
  @Override
  public long insertEdges(final EdgeModel edges) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfEdgeModel.insertAndReturnId(edges);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // The number of rows deleted, which handle returns, is dropped, so a caller cannot tell whether
  // a row was removed.
  @Override
  public void deleteEdge(final EdgeModel edgeModel) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    // Wrapped in a transaction so the delete commits only if handle completes without throwing.
    try {
      __deletionAdapterOfEdgeModel.handle(edgeModel);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Deletes the ClockTable row with the clock's id inside its own transaction. A missing row is
  // not reported.
  @Override
  public void deleteClock(final AnalogClock analogClock) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfAnalogClock.handle(analogClock);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Rewrites every column of the clock's row. The object must carry the id of an existing row, or
  // nothing is written.
  @Override
  public void updateClock(final AnalogClock analogClock) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfAnalogClock.handle(analogClock);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Rewrites every column of the edge row with a matching id. Fields the caller did not set
  // overwrite the stored values as they are.
  @Override
  public void updateEdges(final EdgeModel edgeModel) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfEdgeModel.handle(edgeModel);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Reads every ClockTable row in table order and returns a new list. An empty table gives an
  // empty list, never null.
  @Override
  public List<AnalogClock> getAllClocks() {
    final String _sql = "SELECT * FROM ClockTable";
    // Acquires a pooled query object with zero parameters; it goes back to the pool in the finally
    // block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // The false argument asks for the cursor as is, not a copy, and null means no cancellation
    // signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are looked up once, before the loop. A missing column throws here, before
      // any object is built.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfViewId = CursorUtil.getColumnIndexOrThrow(_cursor, "viewId");
      final int _cursorIndexOfIsDigital = CursorUtil.getColumnIndexOrThrow(_cursor, "isDigital");
      final int _cursorIndexOfHour = CursorUtil.getColumnIndexOrThrow(_cursor, "hour");
      final int _cursorIndexOfMinute = CursorUtil.getColumnIndexOrThrow(_cursor, "minute");
      final int _cursorIndexOfSecond = CursorUtil.getColumnIndexOrThrow(_cursor, "second");
      final int _cursorIndexOfBackground = CursorUtil.getColumnIndexOrThrow(_cursor, "background");
      final int _cursorIndexOfShadow = CursorUtil.getColumnIndexOrThrow(_cursor, "shadow");
      final int _cursorIndexOfShadowPercent = CursorUtil.getColumnIndexOrThrow(_cursor, "shadowPercent");
      final int _cursorIndexOfWidthPercent = CursorUtil.getColumnIndexOrThrow(_cursor, "widthPercent");
      final int _cursorIndexOfHasShadowBg = CursorUtil.getColumnIndexOrThrow(_cursor, "hasShadowBg");
      final int _cursorIndexOfHourSize = CursorUtil.getColumnIndexOrThrow(_cursor, "hourSize");
      final int _cursorIndexOfMinuteSize = CursorUtil.getColumnIndexOrThrow(_cursor, "minuteSize");
      final int _cursorIndexOfBothSize = CursorUtil.getColumnIndexOrThrow(_cursor, "bothSize");
      final int _cursorIndexOfDateSize = CursorUtil.getColumnIndexOrThrow(_cursor, "dateSize");
      final int _cursorIndexOfIsXml = CursorUtil.getColumnIndexOrThrow(_cursor, "isXml");
      final int _cursorIndexOfIsHourEditable = CursorUtil.getColumnIndexOrThrow(_cursor, "isHourEditable");
      final int _cursorIndexOfHourColor = CursorUtil.getColumnIndexOrThrow(_cursor, "hourColor");
      final int _cursorIndexOfIsMinuteEditable = CursorUtil.getColumnIndexOrThrow(_cursor, "isMinuteEditable");
      final int _cursorIndexOfMinuteColor = CursorUtil.getColumnIndexOrThrow(_cursor, "minuteColor");
      final int _cursorIndexOfIsSecondEditable = CursorUtil.getColumnIndexOrThrow(_cursor, "isSecondEditable");
      final int _cursorIndexOfSecondColor = CursorUtil.getColumnIndexOrThrow(_cursor, "secondColor");
      final int _cursorIndexOfBackgroundColor = CursorUtil.getColumnIndexOrThrow(_cursor, "backgroundColor");
      final int _cursorIndexOfIsBackgroundEditable = CursorUtil.getColumnIndexOrThrow(_cursor, "isBackgroundEditable");
      final int _cursorIndexOfIsOuterColorEditable = CursorUtil.getColumnIndexOrThrow(_cursor, "isOuterColorEditable");
      final int _cursorIndexOfOuterColor = CursorUtil.getColumnIndexOrThrow(_cursor, "outerColor");
      final int _cursorIndexOfIsDateEditable = CursorUtil.getColumnIndexOrThrow(_cursor, "isDateEditable");
      final int _cursorIndexOfDateColor = CursorUtil.getColumnIndexOrThrow(_cursor, "dateColor");
      final int _cursorIndexOfMaxWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "maxWidth");
      // Sized from the cursor's row count, so the list does not grow while rows are added.
      final List<AnalogClock> _result = new ArrayList<AnalogClock>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final AnalogClock _item;
        final int _tmpId;
        // id and viewId are read as ints, which the AnalogClock constructor receives.
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final int _tmpViewId;
        _tmpViewId = _cursor.getInt(_cursorIndexOfViewId);
        final boolean _tmpIsDigital;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsDigital);
        // Any nonzero stored value becomes true; for example, 1 gives true and 0 gives false.
        _tmpIsDigital = _tmp != 0;
        final String _tmpHour;
        // getString returns null for a NULL column, so the null strings written by the insert come
        // back as null.
        _tmpHour = _cursor.getString(_cursorIndexOfHour);
        final String _tmpMinute;
        _tmpMinute = _cursor.getString(_cursorIndexOfMinute);
        final String _tmpSecond;
        _tmpSecond = _cursor.getString(_cursorIndexOfSecond);
        final String _tmpBackground;
        _tmpBackground = _cursor.getString(_cursorIndexOfBackground);
        final String _tmpShadow;
        _tmpShadow = _cursor.getString(_cursorIndexOfShadow);
        final Float _tmpShadowPercent;
        // isNull is checked before getFloat, so a stored NULL stays null instead of being read as
        // a number.
        if (_cursor.isNull(_cursorIndexOfShadowPercent)) {
          _tmpShadowPercent = null;
        } else {
          _tmpShadowPercent = _cursor.getFloat(_cursorIndexOfShadowPercent);
        }
        final float _tmpWidthPercent;
        _tmpWidthPercent = _cursor.getFloat(_cursorIndexOfWidthPercent);
        final boolean _tmpHasShadowBg;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfHasShadowBg);
        _tmpHasShadowBg = _tmp_1 != 0;
        final float _tmpHourSize;
        _tmpHourSize = _cursor.getFloat(_cursorIndexOfHourSize);
        final float _tmpMinuteSize;
        _tmpMinuteSize = _cursor.getFloat(_cursorIndexOfMinuteSize);
        final float _tmpBothSize;
        _tmpBothSize = _cursor.getFloat(_cursorIndexOfBothSize);
        final float _tmpDateSize;
        _tmpDateSize = _cursor.getFloat(_cursorIndexOfDateSize);
        final boolean _tmpIsXml;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsXml);
        _tmpIsXml = _tmp_2 != 0;
        final Boolean _tmpIsHourEditable;
        final Integer _tmp_3;
        // Three-way read: NULL gives null, 0 gives false and any other value gives true. This
        // mirrors the three-state binding used on write.
        if (_cursor.isNull(_cursorIndexOfIsHourEditable)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getInt(_cursorIndexOfIsHourEditable);
        }
        _tmpIsHourEditable = _tmp_3 == null ? null : _tmp_3 != 0;
        final String _tmpHourColor;
        _tmpHourColor = _cursor.getString(_cursorIndexOfHourColor);
        final Boolean _tmpIsMinuteEditable;
        final Integer _tmp_4;
        if (_cursor.isNull(_cursorIndexOfIsMinuteEditable)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getInt(_cursorIndexOfIsMinuteEditable);
        }
        _tmpIsMinuteEditable = _tmp_4 == null ? null : _tmp_4 != 0;
        final String _tmpMinuteColor;
        _tmpMinuteColor = _cursor.getString(_cursorIndexOfMinuteColor);
        final Boolean _tmpIsSecondEditable;
        final Integer _tmp_5;
        if (_cursor.isNull(_cursorIndexOfIsSecondEditable)) {
          _tmp_5 = null;
        } else {
          _tmp_5 = _cursor.getInt(_cursorIndexOfIsSecondEditable);
        }
        _tmpIsSecondEditable = _tmp_5 == null ? null : _tmp_5 != 0;
        final String _tmpSecondColor;
        _tmpSecondColor = _cursor.getString(_cursorIndexOfSecondColor);
        final String _tmpBackgroundColor;
        _tmpBackgroundColor = _cursor.getString(_cursorIndexOfBackgroundColor);
        final Boolean _tmpIsBackgroundEditable;
        final Integer _tmp_6;
        if (_cursor.isNull(_cursorIndexOfIsBackgroundEditable)) {
          _tmp_6 = null;
        } else {
          _tmp_6 = _cursor.getInt(_cursorIndexOfIsBackgroundEditable);
        }
        _tmpIsBackgroundEditable = _tmp_6 == null ? null : _tmp_6 != 0;
        final Boolean _tmpIsOuterColorEditable;
        final Integer _tmp_7;
        if (_cursor.isNull(_cursorIndexOfIsOuterColorEditable)) {
          _tmp_7 = null;
        } else {
          _tmp_7 = _cursor.getInt(_cursorIndexOfIsOuterColorEditable);
        }
        _tmpIsOuterColorEditable = _tmp_7 == null ? null : _tmp_7 != 0;
        final String _tmpOuterColor;
        _tmpOuterColor = _cursor.getString(_cursorIndexOfOuterColor);
        final Boolean _tmpIsDateEditable;
        final Integer _tmp_8;
        if (_cursor.isNull(_cursorIndexOfIsDateEditable)) {
          _tmp_8 = null;
        } else {
          _tmp_8 = _cursor.getInt(_cursorIndexOfIsDateEditable);
        }
        _tmpIsDateEditable = _tmp_8 == null ? null : _tmp_8 != 0;
        final String _tmpDateColor;
        _tmpDateColor = _cursor.getString(_cursorIndexOfDateColor);
        final float _tmpMaxWidth;
        _tmpMaxWidth = _cursor.getFloat(_cursorIndexOfMaxWidth);
        // Arguments are passed by position, in the same order as the column list. Reordering the
        // AnalogClock constructor parameters would mix fields up with no error.
        _item = new AnalogClock(_tmpId,_tmpViewId,_tmpIsDigital,_tmpHour,_tmpMinute,_tmpSecond,_tmpBackground,_tmpShadow,_tmpShadowPercent,_tmpWidthPercent,_tmpHasShadowBg,_tmpHourSize,_tmpMinuteSize,_tmpBothSize,_tmpDateSize,_tmpIsXml,_tmpIsHourEditable,_tmpHourColor,_tmpIsMinuteEditable,_tmpMinuteColor,_tmpIsSecondEditable,_tmpSecondColor,_tmpBackgroundColor,_tmpIsBackgroundEditable,_tmpIsOuterColorEditable,_tmpOuterColor,_tmpIsDateEditable,_tmpDateColor,_tmpMaxWidth);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the statement run even if a column lookup or a row
      // mapping throws.
      _cursor.close();
      _statement.release();
    }
  }

  // Returns the stored widthPercent of the clock row whose id equals appWidgetId, or 0.0f when no
  // such row exists.
  @Override
  public float getClockWidth(final int appWidgetId) {
    // Only one column is selected, so the value is always at cursor index 0.
    final String _sql = "SELECT widthPercent from ClockTable where id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The int argument is bound as a long into the single placeholder, position 1.
    _statement.bindLong(_argIndex, appWidgetId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final float _result;
      // Only the first matching row is read. With no row the result is 0.0f, which a caller cannot
      // tell apart from a stored width of zero.
      if(_cursor.moveToFirst()) {
        _result = _cursor.getFloat(0);
      } else {
        _result = 0.0f;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Loads at most one EdgeModel. The viewId argument is compared with the id column, and null is
  // returned when nothing matches.
  @Override
  public EdgeModel getEdge(final int viewId) {
    // SQLite treats table names without case, so EDGETABLE names the same table as EdgeTable.
    final String _sql = "SELECT * FROM EDGETABLE WHERE id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The argument fills the single id placeholder at position 1.
    _statement.bindLong(_argIndex, viewId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfViewId = CursorUtil.getColumnIndexOrThrow(_cursor, "viewId");
      final int _cursorIndexOfIsGradientSelected = CursorUtil.getColumnIndexOrThrow(_cursor, "isGradientSelected");
      final int _cursorIndexOfIsGradientAvailable = CursorUtil.getColumnIndexOrThrow(_cursor, "isGradientAvailable");
      final int _cursorIndexOfAutoPlay = CursorUtil.getColumnIndexOrThrow(_cursor, "autoPlay");
      final int _cursorIndexOfIsReverseAvailable = CursorUtil.getColumnIndexOrThrow(_cursor, "isReverseAvailable");
      final int _cursorIndexOfIsRadiusAvailable = CursorUtil.getColumnIndexOrThrow(_cursor, "isRadiusAvailable");
      final int _cursorIndexOfIsSpeedAvailable = CursorUtil.getColumnIndexOrThrow(_cursor, "isSpeedAvailable");
      final int _cursorIndexOfIsSpreadAvailable = CursorUtil.getColumnIndexOrThrow(_cursor, "isSpreadAvailable");
      final int _cursorIndexOfSpreadPercent = CursorUtil.getColumnIndexOrThrow(_cursor, "spreadPercent");
      final int _cursorIndexOfLengthPercent = CursorUtil.getColumnIndexOrThrow(_cursor, "lengthPercent");
      final int _cursorIndexOfIsLengthAvailable = CursorUtil.getColumnIndexOrThrow(_cursor, "isLengthAvailable");
      final int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
      final int _cursorIndexOfStartColor = CursorUtil.getColumnIndexOrThrow(_cursor, "startColor");
      final int _cursorIndexOfSecondColor = CursorUtil.getColumnIndexOrThrow(_cursor, "secondColor");
      final int _cursorIndexOfIsReverse = CursorUtil.getColumnIndexOrThrow(_cursor, "isReverse");
      final int _cursorIndexOfSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "speed");
      final int _cursorIndexOfSpread = CursorUtil.getColumnIndexOrThrow(_cursor, "spread");
      final int _cursorIndexOfRadius = CursorUtil.getColumnIndexOrThrow(_cursor, "radius");
      final EdgeModel _result;
      // Only the first row is mapped. The object is built with the no-argument constructor and
      // then filled through setters, unlike the clock mapping.
      if(_cursor.moveToFirst()) {
        _result = new EdgeModel();
        _result.setId(_cursor.getInt(_cursorIndexOfId));
        _result.setViewId(_cursor.getInt(_cursorIndexOfViewId));
        final boolean _tmpIsGradientSelected;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsGradientSelected);
        _tmpIsGradientSelected = _tmp != 0;
        _result.setGradientSelected(_tmpIsGradientSelected);
        final boolean _tmpIsGradientAvailable;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsGradientAvailable);
        _tmpIsGradientAvailable = _tmp_1 != 0;
        _result.setGradientAvailable(_tmpIsGradientAvailable);
        final boolean _tmpAutoPlay;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfAutoPlay);
        _tmpAutoPlay = _tmp_2 != 0;
        _result.setAutoPlay(_tmpAutoPlay);
        final boolean _tmpIsReverseAvailable;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsReverseAvailable);
        _tmpIsReverseAvailable = _tmp_3 != 0;
        _result.setReverseAvailable(_tmpIsReverseAvailable);
        final boolean _tmpIsRadiusAvailable;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfIsRadiusAvailable);
        _tmpIsRadiusAvailable = _tmp_4 != 0;
        _result.setRadiusAvailable(_tmpIsRadiusAvailable);
        final boolean _tmpIsSpeedAvailable;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfIsSpeedAvailable);
        _tmpIsSpeedAvailable = _tmp_5 != 0;
        _result.setSpeedAvailable(_tmpIsSpeedAvailable);
        final boolean _tmpIsSpreadAvailable;
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfIsSpreadAvailable);
        _tmpIsSpreadAvailable = _tmp_6 != 0;
        _result.setSpreadAvailable(_tmpIsSpreadAvailable);
        _result.setSpreadPercent(_cursor.getFloat(_cursorIndexOfSpreadPercent));
        _result.setLengthPercent(_cursor.getFloat(_cursorIndexOfLengthPercent));
        final boolean _tmpIsLengthAvailable;
        final int _tmp_7;
        _tmp_7 = _cursor.getInt(_cursorIndexOfIsLengthAvailable);
        _tmpIsLengthAvailable = _tmp_7 != 0;
        _result.setLengthAvailable(_tmpIsLengthAvailable);
        _result.setColor(_cursor.getInt(_cursorIndexOfColor));
        _result.setStartColor(_cursor.getInt(_cursorIndexOfStartColor));
        _result.setSecondColor(_cursor.getInt(_cursorIndexOfSecondColor));
        final boolean _tmpIsReverse;
        final int _tmp_8;
        _tmp_8 = _cursor.getInt(_cursorIndexOfIsReverse);
        _tmpIsReverse = _tmp_8 != 0;
        _result.setReverse(_tmpIsReverse);
        _result.setSpeed(_cursor.getInt(_cursorIndexOfSpeed));
        _result.setSpread(_cursor.getFloat(_cursorIndexOfSpread));
        _result.setRadius(_cursor.getFloat(_cursorIndexOfRadius));
      } else {
        // A null result means no row had that id, and callers must check for it before use.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Reads every EdgeTable row into a new list. An empty table gives an empty list, not null.
  @Override
  public List<EdgeModel> getAllEdges() {
    final String _sql = "SELECT * FROM EdgeTable";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // Runs without cursor copying or cancellation. The cursor and statement are released in the
    // finally block whatever happens.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Indexes are found once, by name, so the mapping does not depend on the column order that
      // SELECT * returns.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfViewId = CursorUtil.getColumnIndexOrThrow(_cursor, "viewId");
      final int _cursorIndexOfIsGradientSelected = CursorUtil.getColumnIndexOrThrow(_cursor, "isGradientSelected");
      final int _cursorIndexOfIsGradientAvailable = CursorUtil.getColumnIndexOrThrow(_cursor, "isGradientAvailable");
      final int _cursorIndexOfAutoPlay = CursorUtil.getColumnIndexOrThrow(_cursor, "autoPlay");
      final int _cursorIndexOfIsReverseAvailable = CursorUtil.getColumnIndexOrThrow(_cursor, "isReverseAvailable");
      final int _cursorIndexOfIsRadiusAvailable = CursorUtil.getColumnIndexOrThrow(_cursor, "isRadiusAvailable");
      final int _cursorIndexOfIsSpeedAvailable = CursorUtil.getColumnIndexOrThrow(_cursor, "isSpeedAvailable");
      final int _cursorIndexOfIsSpreadAvailable = CursorUtil.getColumnIndexOrThrow(_cursor, "isSpreadAvailable");
      final int _cursorIndexOfSpreadPercent = CursorUtil.getColumnIndexOrThrow(_cursor, "spreadPercent");
      final int _cursorIndexOfLengthPercent = CursorUtil.getColumnIndexOrThrow(_cursor, "lengthPercent");
      final int _cursorIndexOfIsLengthAvailable = CursorUtil.getColumnIndexOrThrow(_cursor, "isLengthAvailable");
      final int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
      final int _cursorIndexOfStartColor = CursorUtil.getColumnIndexOrThrow(_cursor, "startColor");
      final int _cursorIndexOfSecondColor = CursorUtil.getColumnIndexOrThrow(_cursor, "secondColor");
      final int _cursorIndexOfIsReverse = CursorUtil.getColumnIndexOrThrow(_cursor, "isReverse");
      final int _cursorIndexOfSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "speed");
      final int _cursorIndexOfSpread = CursorUtil.getColumnIndexOrThrow(_cursor, "spread");
      final int _cursorIndexOfRadius = CursorUtil.getColumnIndexOrThrow(_cursor, "radius");
      final List<EdgeModel> _result = new ArrayList<EdgeModel>(_cursor.getCount());
      // Each row becomes a fresh EdgeModel through setters, with the same flag and colour
      // conversions as getEdge.
      while (_cursor.moveToNext()) {
        final EdgeModel _item;
        _item = new EdgeModel();
        _item.setId(_cursor.getInt(_cursorIndexOfId));
        _item.setViewId(_cursor.getInt(_cursorIndexOfViewId));
        final boolean _tmpIsGradientSelected;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsGradientSelected);
        // Any nonzero value maps to true. The eight flags in this row, from isGradientSelected
        // through isReverse, follow this rule.
        _tmpIsGradientSelected = _tmp != 0;
        _item.setGradientSelected(_tmpIsGradientSelected);
        final boolean _tmpIsGradientAvailable;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsGradientAvailable);
        _tmpIsGradientAvailable = _tmp_1 != 0;
        _item.setGradientAvailable(_tmpIsGradientAvailable);
        final boolean _tmpAutoPlay;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfAutoPlay);
        _tmpAutoPlay = _tmp_2 != 0;
        _item.setAutoPlay(_tmpAutoPlay);
        final boolean _tmpIsReverseAvailable;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsReverseAvailable);
        _tmpIsReverseAvailable = _tmp_3 != 0;
        _item.setReverseAvailable(_tmpIsReverseAvailable);
        final boolean _tmpIsRadiusAvailable;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfIsRadiusAvailable);
        _tmpIsRadiusAvailable = _tmp_4 != 0;
        _item.setRadiusAvailable(_tmpIsRadiusAvailable);
        final boolean _tmpIsSpeedAvailable;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfIsSpeedAvailable);
        _tmpIsSpeedAvailable = _tmp_5 != 0;
        _item.setSpeedAvailable(_tmpIsSpeedAvailable);
        final boolean _tmpIsSpreadAvailable;
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfIsSpreadAvailable);
        _tmpIsSpreadAvailable = _tmp_6 != 0;
        _item.setSpreadAvailable(_tmpIsSpreadAvailable);
        _item.setSpreadPercent(_cursor.getFloat(_cursorIndexOfSpreadPercent));
        _item.setLengthPercent(_cursor.getFloat(_cursorIndexOfLengthPercent));
        final boolean _tmpIsLengthAvailable;
        final int _tmp_7;
        _tmp_7 = _cursor.getInt(_cursorIndexOfIsLengthAvailable);
        _tmpIsLengthAvailable = _tmp_7 != 0;
        _item.setLengthAvailable(_tmpIsLengthAvailable);
        _item.setColor(_cursor.getInt(_cursorIndexOfColor));
        _item.setStartColor(_cursor.getInt(_cursorIndexOfStartColor));
        _item.setSecondColor(_cursor.getInt(_cursorIndexOfSecondColor));
        final boolean _tmpIsReverse;
        final int _tmp_8;
        _tmp_8 = _cursor.getInt(_cursorIndexOfIsReverse);
        _tmpIsReverse = _tmp_8 != 0;
        _item.setReverse(_tmpIsReverse);
        _item.setSpeed(_cursor.getInt(_cursorIndexOfSpeed));
        _item.setSpread(_cursor.getFloat(_cursorIndexOfSpread));
        _item.setRadius(_cursor.getFloat(_cursorIndexOfRadius));
        // Items are added in cursor order, so the list follows the order in which the query
        // returned the rows.
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
