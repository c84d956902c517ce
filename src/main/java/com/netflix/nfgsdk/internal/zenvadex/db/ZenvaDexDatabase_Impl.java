/*
 * Room's concrete slot database. createOpenHelper wires an open delegate for schema version 2 into
 * the configured SQLite open helper. The delegate calls back into the static accessors here to
 * reach the callback list, attach the connection and start invalidation tracking. SQL text and
 * hashes sit in static fields that the class fills when it loads. The slot DAO is built lazily and
 * then shared, and one automatic migration takes version 1 to 2.
 */
package com.netflix.nfgsdk.internal.zenvadex.db;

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

import zenvadex.MigrationV1ToV2;
import zenvadex.SlotDao;
import zenvadex.SlotDaoImpl;

public final class ZenvaDexDatabase_Impl extends ZenvaDexDatabase {
    static String deleteAllSql;
    static String postClearSql;
    static String identityHash;
    static String tableName;
    static String legacyHash;
    static String checkpointQuery;
    /**
     * Volatile so that the unlocked read in dao() sees a fully built instance.
     */
    public volatile SlotDaoImpl slotDaoImpl;

    static {
        initStrings(false);
    }

    public static void initStrings(boolean reinitializing) {
        if (reinitializing) {
            initStrings(false);
        }
        deleteAllSql = Slot.decodeString("");
        postClearSql = Slot.decodeString("");
        identityHash = Slot.decodeString("");
        tableName = Slot.decodeString("");
        legacyHash = Slot.decodeString("");
        checkpointQuery = Slot.decodeString("");
    }

    public static List getDestructiveCallbacks(ZenvaDexDatabase_Impl impl) {
        return impl.mCallbacks;
    }

    public static void setDatabase(ZenvaDexDatabase_Impl impl, SupportSQLiteDatabase sQLiteDatabase) {
        impl.mDatabase = sQLiteDatabase;
    }

    public static List getCreateCallbacks(ZenvaDexDatabase_Impl impl) {
        return impl.mCallbacks;
    }

    public static void initInvalidationTracker(ZenvaDexDatabase_Impl impl, SupportSQLiteDatabase sQLiteDatabase) {
        impl.internalInitInvalidationTracker(sQLiteDatabase);
    }

    public static List getOpenCallbacks(ZenvaDexDatabase_Impl impl) {
        return impl.mCallbacks;
    }

    @Override
    public final SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // Before opening, RoomOpenHelper compares the identity hash stored in the file with
        // identityHash or legacyHash; the delegate handles creation, migration and validation.
        RoomOpenHelper op = new RoomOpenHelper(configuration, new ZenvaDexDatabaseOpenDelegate(this, 2), identityHash, legacyHash);
        return configuration.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(op).build());
    }

    @Override
    public final InvalidationTracker createInvalidationTracker() {
        // No shadow tables or views are tracked, only the named table.
        return new InvalidationTracker(this, new HashMap(0), new HashMap(0), tableName);
    }

    @Override
    public final void clearAllTables() {
        // Throws when called on the main thread; the delete runs in a transaction that is rolled
        // back if execSQL throws.
        assertNotMainThread();
        SupportSQLiteDatabase writableDatabase = getOpenHelper().getWritableDatabase();
        try {
            beginTransaction();
            writableDatabase.execSQL(deleteAllSql);
            setTransactionSuccessful();
        } finally {
            endTransaction();
            // These steps sit in finally, so they also run after a failed delete. The checkpoint
            // cursor is closed at once, and postClearSql runs only when no transaction is still
            // open on the connection, for example when clearAllTables was not called inside
            // another transaction.
            writableDatabase.query(checkpointQuery).close();
            if (!writableDatabase.inTransaction()) {
                writableDatabase.execSQL(postClearSql);
            }
        }
    }

    @Override
    public final Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        HashMap hashMap = new HashMap();
        hashMap.put(SlotDao.class, Collections.emptyList());
        return hashMap;
    }

    @Override
    public final Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        return new HashSet();
    }

    // Version 1 to 2 is an automatic migration.
    @Override
    public final List<Migration> getAutoMigrations(Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> map) {
        ArrayList arrayList = new ArrayList();
        arrayList.add(new MigrationV1ToV2());
        return arrayList;
    }

    @Override
    public final SlotDao dao() {
        SlotDaoImpl slotDaoImpl2;
        // The fast path skips the lock once the DAO exists; the second check under the lock stops
        // two threads from each building one.
        if (this.slotDaoImpl != null) {
            return this.slotDaoImpl;
        }
        synchronized (this) {
            if (this.slotDaoImpl == null) {
                this.slotDaoImpl = new SlotDaoImpl(this);
            }
            slotDaoImpl2 = this.slotDaoImpl;
        }
        return slotDaoImpl2;
    }
}
