/*
 * Room database implementation for the stats table. createOpenHelper builds the SQLite open helper
 * around StatsDatabaseOpenDelegate. createInvalidationTracker watches the single stats table.
 * statsDao lazily creates one StatsDao2 that is shared from then on, and clearAllTables empties
 * the table on demand. The SQL text, table name and identity hashes are static fields that
 * initStrings fills through Stat.decode at class load. The static accessor methods expose
 * RoomDatabase's protected state to the delegate during Room's open lifecycle.
 */
package com.netflix.games.progression.stats.db;

import android.content.Context;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.stats.room.StatsDao;
import app.stats.room.StatsDao2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class StatsDatabase_Impl extends StatsDatabase {
    static String probeQuery;
    static String identityHash;
    static String deleteAllSql;
    static String legacyIdentityHash;
    static String tableName;
    static String resetSql;

    static {
        // Set before initStrings so the Stat.decode calls made during class load see this value.
        Stat.flowState = 4768;
        initStrings(false);
    }

    /**
     * Volatile so that the unsynchronized first read in statsDao sees a fully constructed instance
     * published by another thread.
     */
    public volatile StatsDao2 statsDao;

    // Accessors for the open delegate, which cannot reach RoomDatabase's protected members itself.
    public static List<RoomDatabase.Callback> getDestructiveCallbacks(StatsDatabase_Impl impl) {
        // Returns the same mCallbacks list as getCreateCallbacks and getOpenCallbacks; the
        // delegate handles a null list.
        return (List<RoomDatabase.Callback>) impl.mCallbacks;
    }

    public static void setDatabase(StatsDatabase_Impl impl, SupportSQLiteDatabase database) {
        // Stores the opened connection in RoomDatabase's field, so later Room operations use it.
        impl.mDatabase = database;
    }

    public static List<RoomDatabase.Callback> getCreateCallbacks(StatsDatabase_Impl impl) {
        return (List<RoomDatabase.Callback>) impl.mCallbacks;
    }

    public static void initInvalidationTracker(StatsDatabase_Impl impl, SupportSQLiteDatabase database) {
        impl.internalInitInvalidationTracker(database);
    }

    public static List<RoomDatabase.Callback> getOpenCallbacks(StatsDatabase_Impl impl) {
        return (List<RoomDatabase.Callback>) impl.mCallbacks;
    }

    /**
     * With repeat true, all six fields are assigned twice from the same input.
     */
    public static void initStrings(boolean repeat) {
        if (repeat) {
            initStrings(false);
        }
        String str = "";
        probeQuery = Stat.decode(str);
        identityHash = Stat.decode(str);
        legacyIdentityHash = Stat.decode(str);
        deleteAllSql = Stat.decode(str);
        tableName = Stat.decode(str);
        resetSql = Stat.decode(str);
    }

    @Override
    public final void clearAllTables() {
        // Room throws here when called on the main thread, unless main-thread queries were allowed
        // in the configuration.
        assertNotMainThread();
        SupportSQLiteDatabase writableDatabase = getOpenHelper().getWritableDatabase();
        try {
            // The delete is committed only if setTransactionSuccessful is reached; endTransaction
            // in the finally block always runs, even after a failure.
            beginTransaction();
            writableDatabase.execSQL(deleteAllSql);
            setTransactionSuccessful();
        } finally {
            endTransaction();
            // After the transaction ends, probeQuery runs and its cursor is closed at once.
            // resetSql runs only when no outer transaction is still open, so inside a nested
            // transaction it is skipped.
            writableDatabase.query(probeQuery).close();
            if (!writableDatabase.inTransaction()) {
                writableDatabase.execSQL(resetSql);
            }
        }
    }

    @Override
    public final InvalidationTracker createInvalidationTracker() {
        // No shadow tables or views are tracked; only tableName is watched for invalidation.
        HashMap shadowTablesMap = new HashMap(0);
        HashMap viewTables = new HashMap(0);
        String[] tableNames = new String[1];
        tableNames[0] = tableName;
        return new InvalidationTracker(this, shadowTablesMap, viewTables, tableNames);
    }

    @Override
    public final SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration databaseConfiguration) {
        // RoomOpenHelper compares the identity hash stored in the file with identityHash,
        // accepting legacyIdentityHash too, to detect a schema that does not match.
        RoomOpenHelper roomOpenHelper = new RoomOpenHelper(databaseConfiguration, new StatsDatabaseOpenDelegate(this, 1), identityHash, legacyIdentityHash);
        Context context = databaseConfiguration.context;
        String name = databaseConfiguration.name;
        // The helper is built by the configured factory from the app context, the configured file
        // name and the RoomOpenHelper as the callback.
        return databaseConfiguration.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration.builder(context).name(name).callback(roomOpenHelper).build());
    }

    @Override
    public final List<Migration> getAutoMigrations(Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> map) {
        // There are no auto-migrations; each call returns a new empty list.
        return new ArrayList();
    }

    @Override
    public final Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        return new HashSet();
    }

    @Override
    public final Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        HashMap hashMap = new HashMap();
        // StatsDao is registered with an empty list, meaning it needs no type converters.
        hashMap.put(StatsDao.class, Collections.emptyList());
        return hashMap;
    }

    @Override
    public final StatsDao statsDao() {
        StatsDao statsDao2;
        // Fast path without locking; the second check inside the synchronized block makes sure
        // only one StatsDao2 is ever created, even when threads race here.
        if (this.statsDao != null) {
            return this.statsDao;
        }
        synchronized (this) {
            if (this.statsDao == null) {
                this.statsDao = new StatsDao2(this);
            }
            statsDao2 = this.statsDao;
        }
        return statsDao2;
    }
}
