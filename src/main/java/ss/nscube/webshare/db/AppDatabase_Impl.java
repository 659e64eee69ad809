/*
 * Room implementation of AppDatabase for schema version 1 with a single texts table, where text is
 * the primary key and sentTime a non-null integer. createOpenHelper wraps a RoomOpenHelper
 * delegate that creates, validates and drops the table and runs callbacks on open, then hands it
 * to the configured SQLite open helper factory. clearAllTables empties texts, and textDao() lazily
 * builds one shared TextDao_Impl bound to this database.
 */
package ss.nscube.webshare.db;

import android.content.Context;

import core.base.share.data.dao.TextDao;
import core.base.share.data.dao.TextDao_Impl;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public final class AppDatabase_Impl extends AppDatabase {
    /**
     * volatile so that the double-checked read in textDao() sees a fully constructed DAO from any
     * thread.
     */
    private volatile TextDao _textDao;

    @Override
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // The first hash string equals the identity_hash that createAllTables() writes into
        // room_master_table. Change them together whenever the texts schema changes.
        RoomOpenHelper open = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            @Override
            public void dropAllTables(SupportSQLiteDatabase db) {
                // Drops texts, then only requires each entry of mCallbacks to be non-null; nothing
                // is called on them here.
                db.execSQL("DROP TABLE IF EXISTS `texts`");
                List<RoomDatabase.Callback> list = AppDatabase_Impl.this.mCallbacks;
                if (list != null) {
                    int size = list.size();
                    for (int index = 0; index < size; index++) {
                        Objects.requireNonNull(AppDatabase_Impl.this.mCallbacks.get(index));
                    }
                }
            }

            @Override
            public void onCreate(SupportSQLiteDatabase db) {
                // As in dropAllTables, onCreate only requires each callback to be non-null and
                // calls nothing on it.
                List<RoomDatabase.Callback> list = AppDatabase_Impl.this.mCallbacks;
                if (list != null) {
                    int size = list.size();
                    for (int index = 0; index < size; index++) {
                        Objects.requireNonNull(AppDatabase_Impl.this.mCallbacks.get(index));
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase db) {
                // mDatabase is set and internalInitInvalidationTracker runs before the entries of
                // mCallbacks are called. They therefore run after that setup.
                AppDatabase_Impl.this.mDatabase = db;
                AppDatabase_Impl.this.internalInitInvalidationTracker(db);
                List<RoomDatabase.Callback> list = AppDatabase_Impl.this.mCallbacks;
                if (list != null) {
                    int size = list.size();
                    for (int index = 0; index < size; index++) {
                        AppDatabase_Impl.this.mCallbacks.get(index).onOpen(db);
                    }
                }
            }

            @Override
            public void createAllTables(SupportSQLiteDatabase db) {
                // text is the primary key, so each distinct text is stored at most once; sentTime
                // cannot be null.
                db.execSQL("CREATE TABLE IF NOT EXISTS `texts` (`text` TEXT NOT NULL, `sentTime` INTEGER NOT NULL, PRIMARY KEY(`text`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // INSERT OR REPLACE on a fixed id keeps room_master_table at one row however often
                // this runs.
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '9faf9fe6a35eea54593c0aad6b38efad')");
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase db) {
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase db) {
                // Runs after migrations to drop Room's FTS synchronisation triggers.
                DBUtil.dropFtsSyncTriggers(db);
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
                // These column definitions must mirror the CREATE TABLE in createAllTables(). Any
                // difference makes the comparison fail and returns false with both descriptions.
                HashMap hashMap = new HashMap(2);
                // The arguments after the type are NOT NULL, position in the primary key (1 for
                // text, while 0 means sentTime is not part of it), and no default value.
                hashMap.put("text", new TableInfo.Column("text", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                hashMap.put("sentTime", new TableInfo.Column("sentTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                // The two empty sets say texts has no foreign keys and no indices.
                TableInfo expected = new TableInfo("texts", hashMap, new HashSet(0), new HashSet(0));
                TableInfo found = TableInfo.read(db, "texts");
                if (expected.equals(found)) {
                    return new RoomOpenHelper.ValidationResult(true, null);
                }
                return new RoomOpenHelper.ValidationResult(false, "texts(ss.nscube.webshare.db.entities.TextEntity).\n Expected:\n" + expected + "\n Found:\n" + found);
            }
        }, "9faf9fe6a35eea54593c0aad6b38efad", "61863b3ed642887c72a418893052ed23");
        Context context = configuration.context;
        String name = configuration.name;
        // A null context is rejected before the helper is built; a null name is passed through,
        // which SupportSQLiteOpenHelper treats as an in-memory database.
        if (context == null) {
            throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
        }
        SupportSQLiteOpenHelper.Configuration openHelperConfig = SupportSQLiteOpenHelper.Configuration.builder(context).name(name).callback(open).build();
        return configuration.sqliteOpenHelperFactory.create(openHelperConfig);
    }

    @Override
    public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        HashMap hashMap = new HashMap();
        // TextDao needs no type converters, so its list is empty.
        hashMap.put(TextDao.class, Collections.emptyList());
        return hashMap;
    }

    @Override
    public InvalidationTracker createInvalidationTracker() {
        // Only texts is observed; the empty maps mean no shadow tables and no views.
        return new InvalidationTracker(this, new HashMap(0), new HashMap(0), "texts");
    }

    @Override
    public void clearAllTables() {
        // Throws when called on the main thread, unless the database allows main-thread queries.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            // Rows are deleted inside a transaction; the WAL checkpoint and VACUUM run in finally
            // after endTransaction, and VACUUM is guarded by inTransaction because SQLite cannot
            // vacuum inside an open transaction.
            _db.execSQL("DELETE FROM `texts`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public TextDao textDao() {
        // Fast path without locking once the DAO exists; the second null check inside synchronized
        // stops two threads from each creating one.
        if (_textDao != null) {
            return _textDao;
        }
        synchronized (this) {
            if (_textDao == null) {
                _textDao = new TextDao_Impl(this);
            }
            return _textDao;
        }
    }
}
