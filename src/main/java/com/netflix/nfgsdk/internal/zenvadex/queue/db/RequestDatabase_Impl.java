/*
 * Room database class for the request queue, which builds its open helper and gives out the single
 * RequestDao. A static initializer decodes its SQL and hash strings through
 * RequestDatabaseOpenDelegate's decoder. The static accessors let the delegate reach
 * RoomDatabase's protected callback list, database field and invalidation tracker setup.
 * createOpenHelper connects the delegate to the SQLite helper factory from the configuration.
 * clearAllTables and requestDao serve callers once the database is built.
 */
package com.netflix.nfgsdk.internal.zenvadex.queue.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.zenvadex.queue.RequestDao;
import app.zenvadex.queue.RequestDaoImpl;

public final class RequestDatabase_Impl extends RequestDatabase {
    static String deleteAllSql;
    static String postClearSql;
    static String identityHash;
    static String tableName;
    static String legacyHash;
    static String checkpointQuery;
    /**
     * Volatile so the unlocked first read in requestDao sees a fully built instance from another
     * thread.
     */
    public volatile RequestDaoImpl requestDaoImpl;

    static {
        initStrings(false);
    }

    public static void initStrings(boolean reinitializing) {
        if (reinitializing) {
            initStrings(false);
        }
        deleteAllSql = RequestDatabaseOpenDelegate.decodeString("");
        postClearSql = RequestDatabaseOpenDelegate.decodeString("");
        identityHash = RequestDatabaseOpenDelegate.decodeString("");
        tableName = RequestDatabaseOpenDelegate.decodeString("");
        legacyHash = RequestDatabaseOpenDelegate.decodeString("");
        checkpointQuery = RequestDatabaseOpenDelegate.decodeString("");
    }

    /**
     * This getter and the two other callback getters return the same mCallbacks list; only the
     * delegate method that uses it differs.
     */
    public static List getDestructiveCallbacks(RequestDatabase_Impl requestDatabaseImpl) {
        return requestDatabaseImpl.mCallbacks;
    }

    /**
     * Called from the delegate's onOpen, before the invalidation tracker is set up.
     */
    public static void setDatabase(RequestDatabase_Impl requestDatabaseImpl, SupportSQLiteDatabase sQLiteDatabase) {
        requestDatabaseImpl.mDatabase = sQLiteDatabase;
    }

    public static List getCreateCallbacks(RequestDatabase_Impl requestDatabaseImpl) {
        return requestDatabaseImpl.mCallbacks;
    }

    public static void initInvalidationTracker(RequestDatabase_Impl requestDatabaseImpl, SupportSQLiteDatabase sQLiteDatabase) {
        requestDatabaseImpl.internalInitInvalidationTracker(sQLiteDatabase);
    }

    public static List getOpenCallbacks(RequestDatabase_Impl requestDatabaseImpl) {
        return requestDatabaseImpl.mCallbacks;
    }

    @Override
    public final SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // Schema version 1 and both hashes go to RoomOpenHelper, which checks them against what is
        // stored in the database file.
        RoomOpenHelper op = new RoomOpenHelper(configuration, new RequestDatabaseOpenDelegate(this, 1), identityHash, legacyHash);
        return configuration.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(op).build());
    }

    @Override
    public final InvalidationTracker createInvalidationTracker() {
        // Empty shadow-table and view maps, so only the one named table is tracked for changes.
        return new InvalidationTracker(this, new HashMap(0), new HashMap(0), tableName);
    }

    @Override
    public final void clearAllTables() {
        // Room throws if this runs on the main thread, because the delete below blocks.
        assertNotMainThread();
        SupportSQLiteDatabase writableDatabase = getOpenHelper().getWritableDatabase();
        try {
            beginTransaction();
            writableDatabase.execSQL(deleteAllSql);
            setTransactionSuccessful();
        } finally {
            endTransaction();
            // The query's cursor is closed at once; it runs in finally so it happens even if the
            // delete fails.
            writableDatabase.query(checkpointQuery).close();
            // postClearSql runs only when no outer transaction is still open.
            if (!writableDatabase.inTransaction()) {
                writableDatabase.execSQL(postClearSql);
            }
        }
    }

    @Override
    public final Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        HashMap hashMap = new HashMap();
        hashMap.put(RequestDao.class, Collections.emptyList());
        return hashMap;
    }

    @Override
    public final Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        return new HashSet();
    }

    @Override
    public final List<Migration> getAutoMigrations(Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> map) {
        return new ArrayList();
    }

    @Override
    public final RequestDao requestDao() {
        RequestDaoImpl requestDaoImpl2;
        // Double-checked locking: after the first call the fast path returns without locking, and
        // the synchronized block makes sure only one instance is created.
        if (this.requestDaoImpl != null) {
            return this.requestDaoImpl;
        }
        synchronized (this) {
            if (this.requestDaoImpl == null) {
                this.requestDaoImpl = new RequestDaoImpl(this);
            }
            requestDaoImpl2 = this.requestDaoImpl;
        }
        return requestDaoImpl2;
    }
}
