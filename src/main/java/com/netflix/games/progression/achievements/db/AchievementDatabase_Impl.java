/*
 * Provides the Room database for achievements. It hands out one shared DAO, empties the tables
 * inside a transaction, and builds an invalidation tracker for a single table. It also builds an
 * open helper that wraps AchievementOpenHelperDelegate at schema version 2 and registers one
 * migration from version 1 to 2. The SQL text, table name and identity hashes sit in static fields
 * that initSqlStrings fills once when the class loads. Static accessors let the delegate reach the
 * inherited callback list and database field while it handles open, create and drop events.
 */
package com.netflix.games.progression.achievements.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.achievements.query.AchievementDao;
import app.achievements.query.AchievementDatabase2;
import app.achievements.query.AchievementMigration1To2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final public class AchievementDatabase_Impl extends AchievementDatabase {
    /**
     * Executed inside the clearAllTables transaction.
     */
    static String deleteAllRowsSql;
    /**
     * Run as a query after the transaction ends; its cursor is closed straight away.
     */
    static String pragmaQuerySql;
    /**
     * Executed only once no transaction is still open on the connection.
     */
    static String restoreForeignKeysSql;
    /**
     * The only table the invalidation tracker watches.
     */
    static String tableName;
    static String legacyIdentityHash;
    /**
     * Passed to RoomOpenHelper, which compares it with the hash stored in the database when
     * opening.
     */
    static String identityHash;
    /**
     * Volatile so the unlocked check in achievementDao() never sees a half-built DAO; null until
     * the first call.
     */
    public volatile AchievementDatabase2 achievementDao;

    static {
        // Fills the strings before any instance can build its open helper or tracker.
        initSqlStrings(false);
    }

    /**
     * Lets the delegate read the inherited callback list; the list may be null, and every caller
     * checks for that.
     */
    public static List getDestructiveCallbacks(AchievementDatabase_Impl achievementDatabase_Impl) {
        return achievementDatabase_Impl.mCallbacks;
    }

    /**
     * Called from the delegate's onOpen so the inherited database field refers to the newly opened
     * connection.
     */
    public static void setDatabase(AchievementDatabase_Impl achievementDatabase_Impl, SupportSQLiteDatabase supportSQLiteDatabase) {
        achievementDatabase_Impl.mDatabase = supportSQLiteDatabase;
    }

    public static List getCreateCallbacks(AchievementDatabase_Impl achievementDatabase_Impl) {
        return achievementDatabase_Impl.mCallbacks;
    }

    public static void initInvalidationTracker(AchievementDatabase_Impl achievementDatabase_Impl, SupportSQLiteDatabase supportSQLiteDatabase) {
        achievementDatabase_Impl.internalInitInvalidationTracker(supportSQLiteDatabase);
    }

    public static List getOpenCallbacks(AchievementDatabase_Impl achievementDatabase_Impl) {
        return achievementDatabase_Impl.mCallbacks;
    }

    // Lazily creates the DAO using double-checked locking.
    @Override
    public final AchievementDao achievementDao() {
        // Holds the value read under the lock so the return does not read the volatile field
        // again.
        AchievementDao achievementDao;
        if (this.achievementDao != null) {
            return this.achievementDao;
        }
        synchronized (this) {
            // Checked again under the lock so two threads that both passed the first check create
            // only one instance.
            if (this.achievementDao == null) {
                this.achievementDao = new AchievementDatabase2(this);
            }
            achievementDao = this.achievementDao;
        }
        return achievementDao;
    }
    @Override
    public final void clearAllTables() {
        // Room rejects calls on the main thread because the deletes below run synchronously.
        assertNotMainThread();
        SupportSQLiteDatabase supportSQLiteDatabaseWritableDatabase = getOpenHelper().getWritableDatabase();
        try {
            beginTransaction();
            supportSQLiteDatabaseWritableDatabase.execSQL(deleteAllRowsSql);
            setTransactionSuccessful();
        } finally {
            endTransaction();
            // Runs in finally, so it happens even when the delete throws.
            supportSQLiteDatabaseWritableDatabase.query(pragmaQuerySql).close();
            // If an outer transaction is still open, the restore statement is skipped.
            if (!supportSQLiteDatabaseWritableDatabase.inTransaction()) {
                supportSQLiteDatabaseWritableDatabase.execSQL(restoreForeignKeysSql);
            }
        }
    }

    @Override
    public final InvalidationTracker createInvalidationTracker() {
        // Empty shadow-table and view maps, so changes are reported only under tableName.
        return new InvalidationTracker(this, new HashMap<String, String>(0), new HashMap<String, Set<String>>(0), tableName);
    }

    @Override
    public final SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration databaseConfiguration) {
        // The configured factory builds the helper, and RoomOpenHelper routes create, migrate and
        // open events to the delegate.
        return databaseConfiguration.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration.builder(databaseConfiguration.context).name(databaseConfiguration.name).callback(new RoomOpenHelper(databaseConfiguration, new AchievementOpenHelperDelegate(this, 2), identityHash, legacyIdentityHash)).build());
    }

    @Override
    public final List getAutoMigrations(Map map) {
        // The map argument is ignored; the list always holds one migration.
        ArrayList list = new ArrayList<>();
        list.add(new AchievementMigration1To2());
        return list;
    }

    @Override
    public final Set getRequiredAutoMigrationSpecs() {
        // Empty, so no auto-migration spec classes must be supplied.
        return new HashSet();
    }

    @Override
    public final Map getRequiredTypeConverters() {
        HashMap<Class<?>, List<Class<?>>> map = new HashMap<>();
        // The DAO is mapped to an empty list, so it needs no type converters.
        map.put(AchievementDao.class, Collections.emptyList());
        return map;
    }


    /**
     * Assigns each SQL and name field through AchievementEntry.decodeString; the static
     * initializer calls it with false.
     */
    public static void initSqlStrings(boolean initIfNeeded) {
        if (initIfNeeded)
            initSqlStrings(false);

        deleteAllRowsSql = AchievementEntry.decodeString("");
        pragmaQuerySql = AchievementEntry.decodeString("");
        restoreForeignKeysSql = AchievementEntry.decodeString("");
        tableName = AchievementEntry.decodeString("");
        identityHash = AchievementEntry.decodeString("");
        legacyIdentityHash = AchievementEntry.decodeString("");
    }

}
