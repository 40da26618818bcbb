/*
 * Stores and reads ad configuration rows in the Room table `app`, mapping each AdConfig onto
 * thirteen columns. Writes go through the insertion adapter or one of four reusable shared
 * statements built once in the constructor, and each write runs in its own transaction. Reads take
 * a pooled RoomSQLiteQuery, run it with DBUtil.query, copy the columns into new AdConfig objects,
 * and close the cursor and release the query in finally. The column order fixed in the insert
 * query and the column-to-field mapping used by every read must stay in step, or values land in
 * the wrong fields.
 */
package app.ads.db;

import android.database.Cursor;

import app.ads.model.AdConfig;

import androidx.room.util.CursorUtil;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

public final class AppDaoImpl implements AppDao {
  /**
   * Database that every adapter and statement below is bound to; all transactions and queries in
   * this class run on it.
   */
  public final RoomDatabase __db;
  /**
   * Builds and binds the INSERT OR REPLACE statement that insertApp runs.
   */
  public final EntityInsertionAdapter<AdConfig> __insertionAdapterOfAppAdConfig;
  /**
   * This field and the next three each hold one reusable UPDATE or DELETE statement. A method
   * takes the statement with acquire(), binds arguments, runs it and hands it back with release().
   */
  public final SharedSQLiteStatement __preparedStmtOfUpdateViews;
  /**
   * Used by updateViewsAndPriority; its placeholders are views, priority and id, in that order.
   */
  public final SharedSQLiteStatement __preparedStmtOfUpdateViewsAndPriority;
  /**
   * Used by deleteLowPriorityApps; it has no placeholders.
   */
  public final SharedSQLiteStatement __preparedStmtOfDeleteLowPriorityApps;
  public final SharedSQLiteStatement __preparedStmtOfDeleteAllApps;
  /**
   * Only creates the adapter and statement objects; no SQL runs in the constructor.
   */
  public AppDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfAppAdConfig = new EntityInsertionAdapter<AdConfig>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE makes a row that breaks a uniqueness constraint replace the stored one
        // instead of failing the insert. The order of this column list fixes the bind positions
        // used in bind() below.
        return "INSERT OR REPLACE INTO `App` (`id`,`name`,`desc`,`uri`,`icon`,`cover`,`action`,`type`,`views`,`cpm`,`priority`,`category`,`source`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AdConfig value) {
        // Positions follow the column list in createQuery: url fills `id` (1), bannerId fills
        // `name` (2), nativeId `desc` (3), eventName `uri` (4), interId `icon` (5), screenName
        // `cover` (6) and adSource `action` (7). Each value is null-checked first so a null field
        // becomes SQL NULL, because the platform's bindString rejects a null argument.
        if (value.url == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.url);
        }
        if (value.bannerId== null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.bannerId);
        }
        if (value.nativeId== null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.nativeId);
        }
        if (value.eventName == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.eventName);
        }
        if (value.interId == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.interId);
        }
        if (value.screenName== null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.screenName);
        }
        if (value.adSource == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.adSource);
        }

        // For the integer positions, getPriority() fills `type` (8), rank `views` (9),
        // getMaxCount() `cpm` (10), retryCount `priority` (11) and timeout `source` (13). The null
        // check matters here because passing a null Integer to bindLong(int, long) unboxes it and
        // throws NullPointerException.
        if (value.getPriority()== null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, value.getPriority());
        }
        if (value.rank == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, value.rank);
        }
        if (value.getMaxCount() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, value.getMaxCount());
        }
        // retryCount is what the `priority` column holds, so the priority filters and sort orders
        // in the queries below act on this value.
        if (value.retryCount== null) {
          stmt.bindNull(11);
        } else {
          stmt.bindLong(11, value.retryCount);
        }
        // getAdLabel() is the only text value after position 7, and it fills `category` (12).
        if (value.getAdLabel() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getAdLabel());
        }
        // timeout lands in `source`, so the source = 1 and source != 1 filters in the queries
        // below test this value.
        if (value.timeout == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindLong(13, value.timeout);
        }
      }
    };
    // Deletion adapter is created but not kept.
    new androidx.room.EntityDeletionOrUpdateAdapter<AdConfig>(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM `App` WHERE `id` = ?";
        return _query;
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AdConfig value) {
        if (value.url == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.url);
        }
      }
    };
    this.__preparedStmtOfUpdateViews = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Views binds at position 1 and id at position 2, which matches the argument order of
        // updateViews.
        final String _query = "UPDATE app SET views = ? WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateViewsAndPriority = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE app SET views = ?, priority = ?  WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteLowPriorityApps = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Uses the same predicate as countLowPriorityApps, so that count equals the rows this
        // would remove at that moment. A row whose source or priority is NULL fails both
        // comparisons in SQL and is kept.
        final String _query = "DELETE FROM app WHERE (source != 1 AND priority > 0)";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAllApps = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // There is no WHERE clause, so this clears every row.
        final String _query = "DELETE FROM app";
        return _query;
      }
    };
  }

  /**
   * Writes one AdConfig in its own transaction; the caller gets no row id or count back.
   */
  public void insertApp(AdConfig app) {
    // __db.endTransaction() sits in finally so it runs whether or not the insert throws.
    // __db.setTransactionSuccessful() is reached
    // only when the insert returned normally.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // insert() takes the adapter's statement, fills it through bind() above and runs it.
      __insertionAdapterOfAppAdConfig.insert(app);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Sets views and priority on the row whose id equals appId. Its argument order (id first)
   * differs from updateViews (id last). If no row matches, or appId is null (id = NULL is never
   * true in SQL), zero rows change and no error is raised.
   */
  public void updateViewsAndPriority(String appId, int viewsCount, int priorityCount) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateViewsAndPriority.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, viewsCount);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, priorityCount);
    _argIndex = 3;
    if (appId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, appId);
    }
    // The arguments are bound before beginTransaction, so only the execution runs inside the
    // transaction.
    __db.beginTransaction();
    try {
      // executeUpdateDelete returns the changed-row count, but it is discarded, so callers cannot
      // tell whether appId matched.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Every statement taken with acquire() is handed back here in finally, after
      // __db.endTransaction(), even when
      // execution throws. The delete methods below keep the same pairing.
      __preparedStmtOfUpdateViewsAndPriority.release(_stmt);
    }
  }

  /**
   * Takes views first and the id second, the reverse of updateViewsAndPriority. Its behaviour for
   * a missing or null id is the same.
   */
  public void updateViews(int views, String appId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateViews.acquire();
    _stmt.bindLong(1, views);
    if (appId == null) {
      _stmt.bindNull(2);
    } else {
      _stmt.bindString(2, appId);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateViews.release(_stmt);
    }
  }

  /**
   * Example: of the rows (source 1, priority 2), (source 0, priority 2) and (source 0, priority
   * 0), only the second is deleted.
   */
  public void deleteLowPriorityApps() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteLowPriorityApps.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteLowPriorityApps.release(_stmt);
    }
  }

  /**
   * Empties the table inside one transaction; on an already empty table it changes nothing and
   * does not throw.
   */
  public void deleteAllApps() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllApps.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllApps.release(_stmt);
    }
  }

  /**
   * Returns the row whose id equals appId, or null when none matches. A null appId binds SQL NULL,
   * which matches no row, so it also yields null.
   */
  public AdConfig getAppById(String appId) {
    final String _sql = "SELECT * FROM app WHERE id = ?";
    // The 1 is the number of bind arguments. The query object comes from Room's shared pool and
    // goes back with release() in finally.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (appId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, appId);
    }
    __db.assertNotSuspendingTransaction();
    // DBUtil.query runs the bound query and returns an open cursor that this method owns and must
    // close.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // getColumnIndexOrThrow throws if the cursor lacks a column, so the `app` table must keep
      // all thirteen names that SELECT * returns here.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfDesc = CursorUtil.getColumnIndexOrThrow(_cursor, "desc");
      final int _cursorIndexOfUri = CursorUtil.getColumnIndexOrThrow(_cursor, "uri");
      final int _cursorIndexOfIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "icon");
      final int _cursorIndexOfCover = CursorUtil.getColumnIndexOrThrow(_cursor, "cover");
      final int _cursorIndexOfAction = CursorUtil.getColumnIndexOrThrow(_cursor, "action");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfViews = CursorUtil.getColumnIndexOrThrow(_cursor, "views");
      final int _cursorIndexOfCpm = CursorUtil.getColumnIndexOrThrow(_cursor, "cpm");
      final int _cursorIndexOfPriority = CursorUtil.getColumnIndexOrThrow(_cursor, "priority");
      final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
      final int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(_cursor, "source");
      final AdConfig _result;
      // moveToFirst() is false on an empty result, which makes the method return null. With
      // several matches, only the first row is read.
      if(_cursor.moveToFirst()) {
        _result = new AdConfig();
        // Reads reverse the insert mapping: `id` goes to url, `name` to bannerId, `desc` to
        // nativeId, `uri` to eventName, `icon` to interId, `cover` to screenName and `action` to
        // adSource. getString gives null for a NULL column.
        _result.setUrl ((_cursor.getString(_cursorIndexOfId)));
        _result.bannerId = (_cursor.getString(_cursorIndexOfName));
        _result.nativeId= (_cursor.getString(_cursorIndexOfDesc));
        _result.eventName = (_cursor.getString(_cursorIndexOfUri));
        _result.interId = (_cursor.getString(_cursorIndexOfIcon));
        _result.screenName = (_cursor.getString(_cursorIndexOfCover));
        _result.adSource = (_cursor.getString(_cursorIndexOfAction));

        // Each integer column is checked with isNull first, so a NULL stays null in the boxed
        // field instead of being read as a number.
        final Integer _tmpType;
        if (_cursor.isNull(_cursorIndexOfType)) {
          _tmpType = null;
        } else {
          _tmpType = _cursor.getInt(_cursorIndexOfType);
        }
        // `type` goes to priority, `views` to rank, `cpm` to maxCount, `priority` to retryCount,
        // `category` to adLabel and `source` to timeout, mirroring bind().
        _result.priority =  (_tmpType);
        final Integer _tmpViews;
        if (_cursor.isNull(_cursorIndexOfViews)) {
          _tmpViews = null;
        } else {
          _tmpViews = _cursor.getInt(_cursorIndexOfViews);
        }
        _result.rank=  (_tmpViews);
        final Integer _tmpCpm;
        if (_cursor.isNull(_cursorIndexOfCpm)) {
          _tmpCpm = null;
        } else {
          _tmpCpm = _cursor.getInt(_cursorIndexOfCpm);
        }
        _result.maxCount = (_tmpCpm);
        final Integer _tmpPriority;
        if (_cursor.isNull(_cursorIndexOfPriority)) {
          _tmpPriority = null;
        } else {
          _tmpPriority = _cursor.getInt(_cursorIndexOfPriority);
        }
        _result.retryCount=  (_tmpPriority);
        _result.adLabel = (_cursor.getString(_cursorIndexOfCategory));
        final Integer _tmpSource;
        if (_cursor.isNull(_cursorIndexOfSource)) {
          _tmpSource = null;
        } else {
          _tmpSource = _cursor.getInt(_cursorIndexOfSource);
        }
        _result.timeout = (_tmpSource);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Runs on a normal return and also when a column lookup throws, so the cursor never stays
      // open and the pooled query always goes back.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns up to limit rows, lowest `priority` (retryCount) first and, among equal priorities,
   * most `views` (rank) first. SQLite sorts NULL before any number in ascending order, so rows
   * with no priority come first. A limit of 0 gives an empty list, and a negative limit means no
   * upper bound in SQLite. Example: rows (priority 1, views 50), (0, 10) and (0, 30) with limit 2
   * return (0, 30), then (0, 10).
   */
  public List<AdConfig> getTopApps(int limit) {
    final String _sql = "SELECT * FROM app ORDER BY  priority ASC, views DESC LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // limit is bound as a number rather than written into the SQL, so one statement text serves
    // every limit.
    _statement.bindLong(_argIndex, limit);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfDesc = CursorUtil.getColumnIndexOrThrow(_cursor, "desc");
      final int _cursorIndexOfUri = CursorUtil.getColumnIndexOrThrow(_cursor, "uri");
      final int _cursorIndexOfIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "icon");
      final int _cursorIndexOfCover = CursorUtil.getColumnIndexOrThrow(_cursor, "cover");
      final int _cursorIndexOfAction = CursorUtil.getColumnIndexOrThrow(_cursor, "action");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfViews = CursorUtil.getColumnIndexOrThrow(_cursor, "views");
      final int _cursorIndexOfCpm = CursorUtil.getColumnIndexOrThrow(_cursor, "cpm");
      final int _cursorIndexOfPriority = CursorUtil.getColumnIndexOrThrow(_cursor, "priority");
      final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
      final int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(_cursor, "source");
      // getCount() is the row count after LIMIT, so the list starts at its final size.
      final List<AdConfig> _result = new ArrayList<AdConfig>(_cursor.getCount());
      // The cursor starts before the first row, so the loop visits each row once and leaves an
      // empty list when there are none.
      while(_cursor.moveToNext()) {
        final AdConfig  _item;
        _item = new AdConfig();
        // Uses the same column-to-field mapping as getAppById. A fresh AdConfig is made per row,
        // so list items share no object.
        _item.setUrl ((_cursor.getString(_cursorIndexOfId)));
        _item.bannerId = (_cursor.getString(_cursorIndexOfName));
        _item.nativeId= (_cursor.getString(_cursorIndexOfDesc));
        _item.eventName = (_cursor.getString(_cursorIndexOfUri));
        _item.interId = (_cursor.getString(_cursorIndexOfIcon));
        _item.screenName = (_cursor.getString(_cursorIndexOfCover));
        _item.adSource = (_cursor.getString(_cursorIndexOfAction));

        final Integer _tmpType;
        if (_cursor.isNull(_cursorIndexOfType)) {
          _tmpType = null;
        } else {
          _tmpType = _cursor.getInt(_cursorIndexOfType);
        }
        _item.priority =  (_tmpType);
        final Integer _tmpViews;
        if (_cursor.isNull(_cursorIndexOfViews)) {
          _tmpViews = null;
        } else {
          _tmpViews = _cursor.getInt(_cursorIndexOfViews);
        }
        _item.rank=  (_tmpViews);
        final Integer _tmpCpm;
        if (_cursor.isNull(_cursorIndexOfCpm)) {
          _tmpCpm = null;
        } else {
          _tmpCpm = _cursor.getInt(_cursorIndexOfCpm);
        }
        _item.maxCount = (_tmpCpm);
        final Integer _tmpPriority;
        if (_cursor.isNull(_cursorIndexOfPriority)) {
          _tmpPriority = null;
        } else {
          _tmpPriority = _cursor.getInt(_cursorIndexOfPriority);
        }
        _item.retryCount=  (_tmpPriority);
        _item.adLabel = (_cursor.getString(_cursorIndexOfCategory));
        final Integer _tmpSource;
        if (_cursor.isNull(_cursorIndexOfSource)) {
          _tmpSource = null;
        } else {
          _tmpSource = _cursor.getInt(_cursorIndexOfSource);
        }
        _item.timeout = (_tmpSource);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Matches on the `uri` column, which holds eventName (see bind()). There is no ORDER BY, so when
   * several rows share a uri the one returned is whichever SQLite yields first. No match or a null
   * uri returns null.
   */
  public AdConfig getAppByUri(String uri) {
    final String _sql = "SELECT * FROM app WHERE uri = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (uri == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uri);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfDesc = CursorUtil.getColumnIndexOrThrow(_cursor, "desc");
      final int _cursorIndexOfUri = CursorUtil.getColumnIndexOrThrow(_cursor, "uri");
      final int _cursorIndexOfIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "icon");
      final int _cursorIndexOfCover = CursorUtil.getColumnIndexOrThrow(_cursor, "cover");
      final int _cursorIndexOfAction = CursorUtil.getColumnIndexOrThrow(_cursor, "action");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfViews = CursorUtil.getColumnIndexOrThrow(_cursor, "views");
      final int _cursorIndexOfCpm = CursorUtil.getColumnIndexOrThrow(_cursor, "cpm");
      final int _cursorIndexOfPriority = CursorUtil.getColumnIndexOrThrow(_cursor, "priority");
      final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
      final int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(_cursor, "source");
      final AdConfig _result;
      if(_cursor.moveToFirst()) {
        _result = new AdConfig();
        _result.setUrl ((_cursor.getString(_cursorIndexOfId)));
        _result.bannerId = (_cursor.getString(_cursorIndexOfName));
        _result.nativeId= (_cursor.getString(_cursorIndexOfDesc));
        _result.eventName = (_cursor.getString(_cursorIndexOfUri));
        _result.interId = (_cursor.getString(_cursorIndexOfIcon));
        _result.screenName = (_cursor.getString(_cursorIndexOfCover));
        _result.adSource = (_cursor.getString(_cursorIndexOfAction));

        final Integer _tmpType;
        if (_cursor.isNull(_cursorIndexOfType)) {
          _tmpType = null;
        } else {
          _tmpType = _cursor.getInt(_cursorIndexOfType);
        }
        _result.priority =  (_tmpType);
        final Integer _tmpViews;
        if (_cursor.isNull(_cursorIndexOfViews)) {
          _tmpViews = null;
        } else {
          _tmpViews = _cursor.getInt(_cursorIndexOfViews);
        }
        _result.rank=  (_tmpViews);
        final Integer _tmpCpm;
        if (_cursor.isNull(_cursorIndexOfCpm)) {
          _tmpCpm = null;
        } else {
          _tmpCpm = _cursor.getInt(_cursorIndexOfCpm);
        }
        _result.maxCount = (_tmpCpm);
        final Integer _tmpPriority;
        if (_cursor.isNull(_cursorIndexOfPriority)) {
          _tmpPriority = null;
        } else {
          _tmpPriority = _cursor.getInt(_cursorIndexOfPriority);
        }
        _result.retryCount=  (_tmpPriority);
        _result.adLabel = (_cursor.getString(_cursorIndexOfCategory));
        final Integer _tmpSource;
        if (_cursor.isNull(_cursorIndexOfSource)) {
          _tmpSource = null;
        } else {
          _tmpSource = _cursor.getInt(_cursorIndexOfSource);
        }
        _result.timeout = (_tmpSource);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Picks the single best row whose source (timeout) is 1: lowest priority first, then highest cpm
   * (maxCount), then highest views (rank). Example: of (priority 0, cpm 5) and (priority 0, cpm
   * 9), the cpm 9 row wins, and (priority 1, cpm 99) loses to both. Returns null when no row has
   * source 1.
   */
  public AdConfig getTopSourceApp() {
    final String _sql = "SELECT * FROM app WHERE source = 1 ORDER BY priority ASC, cpm DESC, views DESC LIMIT(1)";
    // Takes 0 bind arguments because the filter value 1 is written into the SQL itself.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfDesc = CursorUtil.getColumnIndexOrThrow(_cursor, "desc");
      final int _cursorIndexOfUri = CursorUtil.getColumnIndexOrThrow(_cursor, "uri");
      final int _cursorIndexOfIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "icon");
      final int _cursorIndexOfCover = CursorUtil.getColumnIndexOrThrow(_cursor, "cover");
      final int _cursorIndexOfAction = CursorUtil.getColumnIndexOrThrow(_cursor, "action");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfViews = CursorUtil.getColumnIndexOrThrow(_cursor, "views");
      final int _cursorIndexOfCpm = CursorUtil.getColumnIndexOrThrow(_cursor, "cpm");
      final int _cursorIndexOfPriority = CursorUtil.getColumnIndexOrThrow(_cursor, "priority");
      final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
      final int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(_cursor, "source");
      final AdConfig _result;
      // LIMIT(1) allows at most one row, so moveToFirst() alone decides between a result and null.
      if(_cursor.moveToFirst()) {
        _result = new AdConfig();
        _result.setUrl ((_cursor.getString(_cursorIndexOfId)));
        _result.bannerId = (_cursor.getString(_cursorIndexOfName));
        _result.nativeId= (_cursor.getString(_cursorIndexOfDesc));
        _result.eventName = (_cursor.getString(_cursorIndexOfUri));
        _result.interId = (_cursor.getString(_cursorIndexOfIcon));
        _result.screenName = (_cursor.getString(_cursorIndexOfCover));
        _result.adSource = (_cursor.getString(_cursorIndexOfAction));

        final Integer _tmpType;
        if (_cursor.isNull(_cursorIndexOfType)) {
          _tmpType = null;
        } else {
          _tmpType = _cursor.getInt(_cursorIndexOfType);
        }
        _result.priority =  (_tmpType);
        final Integer _tmpViews;
        if (_cursor.isNull(_cursorIndexOfViews)) {
          _tmpViews = null;
        } else {
          _tmpViews = _cursor.getInt(_cursorIndexOfViews);
        }
        _result.rank=  (_tmpViews);
        final Integer _tmpCpm;
        if (_cursor.isNull(_cursorIndexOfCpm)) {
          _tmpCpm = null;
        } else {
          _tmpCpm = _cursor.getInt(_cursorIndexOfCpm);
        }
        _result.maxCount = (_tmpCpm);
        final Integer _tmpPriority;
        if (_cursor.isNull(_cursorIndexOfPriority)) {
          _tmpPriority = null;
        } else {
          _tmpPriority = _cursor.getInt(_cursorIndexOfPriority);
        }
        _result.retryCount=  (_tmpPriority);
        _result.adLabel = (_cursor.getString(_cursorIndexOfCategory));
        final Integer _tmpSource;
        if (_cursor.isNull(_cursorIndexOfSource)) {
          _tmpSource = null;
        } else {
          _tmpSource = _cursor.getInt(_cursorIndexOfSource);
        }
        _result.timeout = (_tmpSource);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Mirrors getTopSourceApp over rows whose source is not 1, with the same ordering. A row with a
   * NULL source matches neither query, since NULL != 1 is not true in SQL.
   */
  public AdConfig getTopNonSourceApp() {
    final String _sql = "SELECT * FROM app WHERE source != 1 ORDER BY priority ASC, cpm DESC, views DESC LIMIT(1)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfDesc = CursorUtil.getColumnIndexOrThrow(_cursor, "desc");
      final int _cursorIndexOfUri = CursorUtil.getColumnIndexOrThrow(_cursor, "uri");
      final int _cursorIndexOfIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "icon");
      final int _cursorIndexOfCover = CursorUtil.getColumnIndexOrThrow(_cursor, "cover");
      final int _cursorIndexOfAction = CursorUtil.getColumnIndexOrThrow(_cursor, "action");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfViews = CursorUtil.getColumnIndexOrThrow(_cursor, "views");
      final int _cursorIndexOfCpm = CursorUtil.getColumnIndexOrThrow(_cursor, "cpm");
      final int _cursorIndexOfPriority = CursorUtil.getColumnIndexOrThrow(_cursor, "priority");
      final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
      final int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(_cursor, "source");
      final AdConfig _result;
      // Returns null when every row has source 1 or a NULL source, or when the table is empty.
      if(_cursor.moveToFirst()) {
        _result = new AdConfig();
        _result.setUrl ((_cursor.getString(_cursorIndexOfId)));
        _result.bannerId = (_cursor.getString(_cursorIndexOfName));
        _result.nativeId= (_cursor.getString(_cursorIndexOfDesc));
        _result.eventName = (_cursor.getString(_cursorIndexOfUri));
        _result.interId = (_cursor.getString(_cursorIndexOfIcon));
        _result.screenName = (_cursor.getString(_cursorIndexOfCover));
        _result.adSource = (_cursor.getString(_cursorIndexOfAction));

        final Integer _tmpType;
        if (_cursor.isNull(_cursorIndexOfType)) {
          _tmpType = null;
        } else {
          _tmpType = _cursor.getInt(_cursorIndexOfType);
        }
        _result.priority =  (_tmpType);
        final Integer _tmpViews;
        if (_cursor.isNull(_cursorIndexOfViews)) {
          _tmpViews = null;
        } else {
          _tmpViews = _cursor.getInt(_cursorIndexOfViews);
        }
        _result.rank=  (_tmpViews);
        final Integer _tmpCpm;
        if (_cursor.isNull(_cursorIndexOfCpm)) {
          _tmpCpm = null;
        } else {
          _tmpCpm = _cursor.getInt(_cursorIndexOfCpm);
        }
        _result.maxCount = (_tmpCpm);
        final Integer _tmpPriority;
        if (_cursor.isNull(_cursorIndexOfPriority)) {
          _tmpPriority = null;
        } else {
          _tmpPriority = _cursor.getInt(_cursorIndexOfPriority);
        }
        _result.retryCount=  (_tmpPriority);
        _result.adLabel = (_cursor.getString(_cursorIndexOfCategory));
        final Integer _tmpSource;
        if (_cursor.isNull(_cursorIndexOfSource)) {
          _tmpSource = null;
        } else {
          _tmpSource = _cursor.getInt(_cursorIndexOfSource);
        }
        _result.timeout = (_tmpSource);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Counts rows whose source is not 1. COUNT(source) skips NULL sources, but the WHERE clause
   * already excludes them, so the result equals the number of matching rows.
   */
  public int countNonSourceApps() {
    final String _sql = "SELECT COUNT(source) FROM app WHERE source != 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // An aggregate query returns one row even on an empty table, holding 0; the else branch is a
      // fallback that also yields 0.
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Uses exactly the predicate of deleteLowPriorityApps, so a caller can learn how many rows that
   * delete would remove. COUNT(priority) counts non-NULL priorities, and priority > 0 already
   * rules NULL out.
   */
  public int countLowPriorityApps() {
    final String _sql = "SELECT COUNT(priority) FROM app WHERE (source != 1 AND priority > 0) ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
