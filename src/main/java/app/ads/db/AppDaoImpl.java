package app.ads.db;

import android.database.Cursor;

import app.ads.model.AdConfig;

import e.a.a.a.a;
import f.x.c;
import f.x.h_2;
import f.x.j_2;
import f.x.m;
import f.x.p.b_2;
import f.z.a.f_2;

import java.util.ArrayList;
import java.util.List;

/**
 * Field and column names differ. url is stored in `id`, bannerId in `name`, nativeId in `desc`,
 * eventName in `uri`, interId in `icon`, screenName in `cover`, adSource in `action`, priority in
 * `type`, rank in `views`, maxCount in `cpm`, retryCount in `priority`, adLabel in `category` and
 * timeout in `source`. Every query below names columns, so `priority` in SQL means retryCount and
 * `source` means timeout.
 */
public final class AppDaoImpl implements AppDao {
  public final h_2 __db;
  public final c<AdConfig> __insertionAdapterOfAppAdConfig;
  public final m __preparedStmtOfUpdateViews;
  public final m __preparedStmtOfUpdateViewsAndPriority;
  public final m __preparedStmtOfDeleteLowPriorityApps;
  public final m __preparedStmtOfDeleteAllApps;
  public AppDaoImpl(h_2 __db) {
    this.__db = __db;
    this.__insertionAdapterOfAppAdConfig = new c<AdConfig>(__db) {
      @Override
      public String c() {
        // OR REPLACE makes a row that breaks a uniqueness constraint replace the stored one
        // instead of failing the insert. The order of this column list fixes the bind positions
        // used in a() below.
        return "INSERT OR REPLACE INTO `App` (`id`,`name`,`desc`,`uri`,`icon`,`cover`,`action`,`type`,`views`,`cpm`,`priority`,`category`,`source`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void a(f_2 stmt, AdConfig value) {
        if (value.url == null) {
          stmt.a(1);
        } else {
          stmt.a(1, value.url);
        }
        if (value.bannerId== null) {
          stmt.a(2);
        } else {
          stmt.a(2, value.bannerId);
        }
        if (value.nativeId== null) {
          stmt.a(3);
        } else {
          stmt.a(3, value.nativeId);
        }
        if (value.eventName == null) {
          stmt.a(4);
        } else {
          stmt.a(4, value.eventName);
        }
        if (value.interId == null) {
          stmt.a(5);
        } else {
          stmt.a(5, value.interId);
        }
        if (value.screenName== null) {
          stmt.a(6);
        } else {
          stmt.a(6, value.screenName);
        }
        if (value.adSource == null) {
          stmt.a(7);
        } else {
          stmt.a(7, value.adSource);
        }

        if (value.getPriority()== null) {
          stmt.a(8);
        } else {
          stmt.a(8, value.getPriority());
        }
        if (value.rank == null) {
          stmt.a(9);
        } else {
          stmt.a(9, value.rank);
        }
        if (value.getMaxCount() == null) {
          stmt.a(10);
        } else {
          stmt.a(10, value.getMaxCount());
        }
        if (value.retryCount== null) {
          stmt.a(11);
        } else {
          stmt.a(11, value.retryCount);
        }
        if (value.getAdLabel() == null) {
          stmt.a(12);
        } else {
          stmt.a(12, value.getAdLabel());
        }
        if (value.timeout == null) {
          stmt.a(13);
        } else {
          stmt.a(13, value.timeout);
        }
      }
    };
    // Deletion adapter is created but not kept.
    new f.x.b_2<AdConfig>(__db) {
      @Override
      public String c() {
        final String _query = "DELETE FROM `App` WHERE `id` = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateViews = new m(__db) {
      @Override
      public String c() {
        // SQLite table names are case-insensitive, so `app` here is the same `App` table the
        // insert writes.
        final String _query = "UPDATE app SET views = ? WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateViewsAndPriority = new m(__db) {
      @Override
      public String c() {
        final String _query = "UPDATE app SET views = ?, priority = ?  WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteLowPriorityApps = new m(__db) {
      @Override
      public String c() {
        // A row whose `source` or `priority` is NULL is never deleted, because a comparison with
        // NULL is not true. Rows with source 1 are always kept. This must stay the same predicate
        // as countLowPriorityApps, so that count matches what this removes.
        final String _query = "DELETE FROM app WHERE (source != 1 AND priority > 0)";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAllApps = new m(__db) {
      @Override
      public String c() {
        final String _query = "DELETE FROM app";
        return _query;
      }
    };
  }

  public void insertApp(AdConfig app) {
    // __db.e() sits in finally so it runs whether or not the insert throws. __db.k() is reached
    // only when the insert returned normally.
    __db.b();
    __db.c();
    try {
      __insertionAdapterOfAppAdConfig.a(app);
      __db.k();
    } finally {
      __db.e();
    }
  }

  /**
   * Binds follow the placeholder order in the SQL: views, then priority, then id. priorityCount
   * lands in the `priority` column, which the readers load into retryCount, not into priority.
   */
  public void updateViewsAndPriority(String appId, int viewsCount, int priorityCount) {
    __db.b();
    final f_2 _stmt = __preparedStmtOfUpdateViewsAndPriority.a();
    int _argIndex = 1;
    _stmt.a(_argIndex, viewsCount);
    _argIndex = 2;
    _stmt.a(_argIndex, priorityCount);
    _argIndex = 3;
    // A null appId takes the one-argument bind. If that binds NULL, `id = ?` is never true, so no
    // row changes.
    if (appId == null) {
      _stmt.a(_argIndex);
    } else {
      _stmt.a(_argIndex, appId);
    }
    __db.c();
    try {
      _stmt.a();
      __db.k();
    } finally {
      __db.e();
      // Every statement taken with a() is handed back here in finally, after __db.e(), even when
      // execution throws. The delete methods below keep the same pairing.
      __preparedStmtOfUpdateViewsAndPriority.a(_stmt);
    }
  }

  public void deleteLowPriorityApps() {
    __db.b();
    final f_2 _stmt = __preparedStmtOfDeleteLowPriorityApps.a();
    __db.c();
    try {
      _stmt.a();
      __db.k();
    } finally {
      __db.e();
      __preparedStmtOfDeleteLowPriorityApps.a(_stmt);
    }
  }

  public void deleteAllApps() {
    __db.b();
    final f_2 _stmt = __preparedStmtOfDeleteAllApps.a();
    __db.c();
    try {
      _stmt.a();
      __db.k();
    } finally {
      __db.e();
      __preparedStmtOfDeleteAllApps.a(_stmt);
    }
  }

  /**
   * Returns null when no row matches. If several rows share the id, only the first one the cursor
   * yields is used.
   */
  public AdConfig getAppById(String appId) {
    final String _sql = "SELECT * FROM app WHERE id = ?";
    final j_2 _statement = j_2.a(_sql, 1);
    int _argIndex = 1;
    if (appId == null) {
      _statement.a(_argIndex);
    } else {
      _statement.a(_argIndex, appId);
    }
    __db.b();
    final Cursor _cursor = b_2.a(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = a.a(_cursor, "id");
      final int _cursorIndexOfName = a.a(_cursor, "name");
      final int _cursorIndexOfDesc = a.a(_cursor, "desc");
      final int _cursorIndexOfUri = a.a(_cursor, "uri");
      final int _cursorIndexOfIcon = a.a(_cursor, "icon");
      final int _cursorIndexOfCover = a.a(_cursor, "cover");
      final int _cursorIndexOfAction = a.a(_cursor, "action");
      final int _cursorIndexOfType = a.a(_cursor, "type");
      final int _cursorIndexOfViews = a.a(_cursor, "views");
      final int _cursorIndexOfCpm = a.a(_cursor, "cpm");
      final int _cursorIndexOfPriority = a.a(_cursor, "priority");
      final int _cursorIndexOfCategory = a.a(_cursor, "category");
      final int _cursorIndexOfSource = a.a(_cursor, "source");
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
        // isNull is checked first so that a NULL column stays null in the Integer field instead of
        // reading as a number.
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
      // Closing here releases the cursor and the statement even when a column read throws.
      _cursor.close();
      _statement.b();
    }
  }

  /**
   * An empty table gives an empty list, never null.
   */
  public List<AdConfig> getTopApps(int limit) {
    // Under ASC, SQLite sorts NULL priority before any number. For example, rows (priority 0,
    // views 5), (0, 9) and (1, 50) with limit 2 give (0, 9) then (0, 5). In SQLite a negative
    // limit means no limit.
    final String _sql = "SELECT * FROM app ORDER BY  priority ASC, views DESC LIMIT ?";
    final j_2 _statement = j_2.a(_sql, 1);
    int _argIndex = 1;
    _statement.a(_argIndex, limit);
    __db.b();
    final Cursor _cursor = b_2.a(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = a.a(_cursor, "id");
      final int _cursorIndexOfName = a.a(_cursor, "name");
      final int _cursorIndexOfDesc = a.a(_cursor, "desc");
      final int _cursorIndexOfUri = a.a(_cursor, "uri");
      final int _cursorIndexOfIcon = a.a(_cursor, "icon");
      final int _cursorIndexOfCover = a.a(_cursor, "cover");
      final int _cursorIndexOfAction = a.a(_cursor, "action");
      final int _cursorIndexOfType = a.a(_cursor, "type");
      final int _cursorIndexOfViews = a.a(_cursor, "views");
      final int _cursorIndexOfCpm = a.a(_cursor, "cpm");
      final int _cursorIndexOfPriority = a.a(_cursor, "priority");
      final int _cursorIndexOfCategory = a.a(_cursor, "category");
      final int _cursorIndexOfSource = a.a(_cursor, "source");
      final List<AdConfig> _result = new ArrayList<AdConfig>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final AdConfig  _item;
        _item = new AdConfig();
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
      _statement.b();
    }
  }

  public AdConfig getAppByUri(String uri) {
    // `uri` holds eventName, so this finds a row by eventName. It returns null when none matches
    // and the first row when several do.
    final String _sql = "SELECT * FROM app WHERE uri = ?";
    final j_2 _statement = j_2.a(_sql, 1);
    int _argIndex = 1;
    if (uri == null) {
      _statement.a(_argIndex);
    } else {
      _statement.a(_argIndex, uri);
    }
    __db.b();
    final Cursor _cursor = b_2.a(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = a.a(_cursor, "id");
      final int _cursorIndexOfName = a.a(_cursor, "name");
      final int _cursorIndexOfDesc = a.a(_cursor, "desc");
      final int _cursorIndexOfUri = a.a(_cursor, "uri");
      final int _cursorIndexOfIcon = a.a(_cursor, "icon");
      final int _cursorIndexOfCover = a.a(_cursor, "cover");
      final int _cursorIndexOfAction = a.a(_cursor, "action");
      final int _cursorIndexOfType = a.a(_cursor, "type");
      final int _cursorIndexOfViews = a.a(_cursor, "views");
      final int _cursorIndexOfCpm = a.a(_cursor, "cpm");
      final int _cursorIndexOfPriority = a.a(_cursor, "priority");
      final int _cursorIndexOfCategory = a.a(_cursor, "category");
      final int _cursorIndexOfSource = a.a(_cursor, "source");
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
      _statement.b();
    }
  }

  public AdConfig getTopSourceApp() {
    // `source = 1` selects rows whose timeout was stored as 1. Ties on priority go to the higher
    // cpm (maxCount), then to more views (rank). For example, with (priority 0, cpm 3, views 1)
    // and (0, 3, 7), the second row wins. Returns null when no row has source 1.
    final String _sql = "SELECT * FROM app WHERE source = 1 ORDER BY priority ASC, cpm DESC, views DESC LIMIT(1)";
    final j_2 _statement = j_2.a(_sql, 0);
    __db.b();
    final Cursor _cursor = b_2.a(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = a.a(_cursor, "id");
      final int _cursorIndexOfName = a.a(_cursor, "name");
      final int _cursorIndexOfDesc = a.a(_cursor, "desc");
      final int _cursorIndexOfUri = a.a(_cursor, "uri");
      final int _cursorIndexOfIcon = a.a(_cursor, "icon");
      final int _cursorIndexOfCover = a.a(_cursor, "cover");
      final int _cursorIndexOfAction = a.a(_cursor, "action");
      final int _cursorIndexOfType = a.a(_cursor, "type");
      final int _cursorIndexOfViews = a.a(_cursor, "views");
      final int _cursorIndexOfCpm = a.a(_cursor, "cpm");
      final int _cursorIndexOfPriority = a.a(_cursor, "priority");
      final int _cursorIndexOfCategory = a.a(_cursor, "category");
      final int _cursorIndexOfSource = a.a(_cursor, "source");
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
      _statement.b();
    }
  }

  public AdConfig getTopNonSourceApp() {
    // `source != 1` skips rows whose source is NULL as well as those equal to 1, the same set
    // countNonSourceApps counts.
    final String _sql = "SELECT * FROM app WHERE source != 1 ORDER BY priority ASC, cpm DESC, views DESC LIMIT(1)";
    final j_2 _statement = j_2.a(_sql, 0);
    __db.b();
    final Cursor _cursor = b_2.a(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = a.a(_cursor, "id");
      final int _cursorIndexOfName = a.a(_cursor, "name");
      final int _cursorIndexOfDesc = a.a(_cursor, "desc");
      final int _cursorIndexOfUri = a.a(_cursor, "uri");
      final int _cursorIndexOfIcon = a.a(_cursor, "icon");
      final int _cursorIndexOfCover = a.a(_cursor, "cover");
      final int _cursorIndexOfAction = a.a(_cursor, "action");
      final int _cursorIndexOfType = a.a(_cursor, "type");
      final int _cursorIndexOfViews = a.a(_cursor, "views");
      final int _cursorIndexOfCpm = a.a(_cursor, "cpm");
      final int _cursorIndexOfPriority = a.a(_cursor, "priority");
      final int _cursorIndexOfCategory = a.a(_cursor, "category");
      final int _cursorIndexOfSource = a.a(_cursor, "source");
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
      _statement.b();
    }
  }

  public int countNonSourceApps() {
    // COUNT(source) ignores NULLs and the WHERE already drops them, so this counts exactly the
    // rows getTopNonSourceApp chooses from.
    final String _sql = "SELECT COUNT(source) FROM app WHERE source != 1";
    final j_2 _statement = j_2.a(_sql, 0);
    __db.b();
    final Cursor _cursor = b_2.a(__db, _statement, false, null);
    try {
      final int _result;
      // An aggregate without GROUP BY yields one row. The 0 branch covers only a cursor that has
      // none.
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.b();
    }
  }

  public int countLowPriorityApps() {
    // Same predicate as deleteLowPriorityApps. With no writes in between, the result is the number
    // of rows that delete would remove.
    final String _sql = "SELECT COUNT(priority) FROM app WHERE (source != 1 AND priority > 0) ";
    final j_2 _statement = j_2.a(_sql, 0);
    __db.b();
    final Cursor _cursor = b_2.a(__db, _statement, false, null);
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
      _statement.b();
    }
  }
}
