/*
 * Room database implementation for a single App table at schema version 1. createOpenHelper builds
 * a RoomOpenHelper delegate that creates, drops, opens and validates that table, and passes it to
 * the configured SQLite helper factory; createInvalidationTracker watches the same table. appDao
 * lazily builds one shared AppDaoImpl bound to this database, and clearAllTables empties the table
 * in a transaction and then compacts the file.
 */
package com.obnorio.base.appads;

import android.content.Context;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.ads.db.AppDao;
import app.ads.db.AppDaoImpl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class AppDb_Impl extends AppDb {
    /**
     * Volatile so the unlocked read in appDao sees a DAO that another thread fully built under the
     * lock.
     */
    public volatile AppDao appDao;

    // Methods
    @Override
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        RoomOpenHelper delegate = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase db) {
                // id is the text primary key and the only NOT NULL column; the other twelve
                // columns accept null, which is exactly what onValidateSchema expects.
                db.execSQL("CREATE TABLE IF NOT EXISTS `App` (`id` TEXT NOT NULL, `name` TEXT, `desc` TEXT, `uri` TEXT, `icon` TEXT, `cover` TEXT, `action` TEXT, `type` INTEGER, `views` INTEGER, `cpm` INTEGER, `priority` INTEGER, `category` TEXT, `source` INTEGER, PRIMARY KEY(`id`))");
                SupportSQLiteDatabase sqlite = db;
                // Room keeps the schema identity hash in a one-row master table under key 42; the
                // value written here must equal the first hash passed to RoomOpenHelper, or
                // reopening an existing file fails the identity check.
                sqlite.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                sqlite.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '8437234d434aae027c710573fea3dadf')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase db) {
                // After the drop, every registered callback is told through
                // onDestructiveMigration, in registration order.
                db.execSQL("DROP TABLE IF EXISTS `App`");
                if (mCallbacks != null) {
                    int size = mCallbacks.size();
                    for (int i = 0; i < size; i++) {
                        mCallbacks.get(i).onDestructiveMigration(db);
                    }
                }
            }

            @Override
            public void onCreate(SupportSQLiteDatabase db) {
                if (mCallbacks != null) {
                    int size = mCallbacks.size();
                    for (int i = 0; i < size; i++) {
                        mCallbacks.get(i).onCreate(db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase db) {
                // mDatabase is stored and the invalidation tracker set up before any callback
                // runs, so a callback that queries or observes the database finds it ready.
                mDatabase = db;
                AppDb_Impl.this.internalInitInvalidationTracker(db);
                List<RoomDatabase.Callback> callbacks = mCallbacks;
                if (callbacks != null) {
                    int size = callbacks.size();
                    for (int i = 0; i < size; i++) {
                        mCallbacks.get(i).onOpen(db);
                    }
                }
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase db) {
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase db) {
                DBUtil.dropFtsSyncTriggers(db);
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
                // Expected shape of App, the same 13 columns that createAllTables declares; each
                // Column takes name, type, not-null flag, primary-key position (1 for id, 0
                // otherwise), default value and a created-from marker.
                HashMap<String, TableInfo.Column> columns = new HashMap(13);
                columns.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
                columns.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
                columns.put("desc", new TableInfo.Column("desc", "TEXT", false, 0, null, 1));
                columns.put("uri", new TableInfo.Column("uri", "TEXT", false, 0, null, 1));
                columns.put("icon", new TableInfo.Column("icon", "TEXT", false, 0, null, 1));
                columns.put("cover", new TableInfo.Column("cover", "TEXT", false, 0, null, 1));
                columns.put("action", new TableInfo.Column("action", "TEXT", false, 0, null, 1));
                columns.put("type", new TableInfo.Column("type", "INTEGER", false, 0, null, 1));
                columns.put("views", new TableInfo.Column("views", "INTEGER", false, 0, null, 1));
                columns.put("cpm", new TableInfo.Column("cpm", "INTEGER", false, 0, null, 1));
                columns.put("priority", new TableInfo.Column("priority", "INTEGER", false, 0, null, 1));
                columns.put("category", new TableInfo.Column("category", "TEXT", false, 0, null, 1));
                columns.put("source", new TableInfo.Column("source", "INTEGER", false, 0, null, 1));
                HashSet<TableInfo.ForeignKey> foreignKeys = new HashSet(0);
                HashSet<TableInfo.Index> indices = new HashSet(0);
                TableInfo _infoApp = new TableInfo("App", columns, foreignKeys, indices);
                // Reads the live table's metadata; a changed type, nullability or key position, or
                // an extra or missing column, makes equals fail.
                TableInfo _existingApp = TableInfo.read(db, "App");
                if (!_infoApp.equals(_existingApp)) {
                    return new RoomOpenHelper.ValidationResult(false, "App(com.obnorio.base.appads.db.entity.App).\n Expected:\n" + _infoApp + "\n Found:\n" + _existingApp);
                }
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "8437234d434aae027c710573fea3dadf", "49dc34dabfd2c1bf058f8b79c68ccdc7");
        Context context = config.context;
        String name = config.name;
        // The helper needs a context to locate the database file, so a configuration without one
        // is rejected before anything is built.
        if (context == null) {
            throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
        }
        SupportSQLiteOpenHelper.Configuration configuration = SupportSQLiteOpenHelper.Configuration.builder(context).name(name).callback(delegate).build();
        return config.sqliteOpenHelperFactory.create(configuration);
    }

    @Override
    public InvalidationTracker createInvalidationTracker() {
        HashMap<String, String> shadowTables = new HashMap(0);
        HashMap<String, Set<String>> viewTables = new HashMap(0);
        return new InvalidationTracker(this, shadowTables, viewTables, "App");
    }

    @Override
    public AppDao appDao() {
        // Double-checked locking: once built, the fast path skips the lock; the second check under
        // the lock keeps two threads that both saw null from creating two DAOs.
        if (appDao != null) {
            return appDao;
        }
        synchronized (this) {
            if (appDao == null) {
                appDao = new AppDaoImpl(this);
            }
            return appDao;
        }
    }
    @Override
    public void clearAllTables() {
        super.assertNotMainThread();
        SupportSQLiteDatabase db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            // setTransactionSuccessful is reached only if the delete completes; otherwise
            // endTransaction rolls the delete back.
            db.execSQL("DELETE FROM `App`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // A full WAL checkpoint moves logged pages into the main file so that VACUUM can
            // reclaim their space; the cursor is closed at once because only the side effect
            // matters.
            db.query("PRAGMA wal_checkpoint(FULL)").close();
            // SQLite refuses VACUUM inside a transaction, so it is skipped when the caller still
            // holds an outer transaction around this call.
            if (!db.inTransaction()) {
                db.execSQL("VACUUM");
            }
        }
    }
}
