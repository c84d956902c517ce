/*
 * Serves RoomOpenHelper for the slot database by running stored statements to create or drop the
 * table and passing create, open and destructive-migration events to the database's callbacks. On
 * open it also compares the live table with the expected one. The statements and names sit in
 * static fields that the class fills when it loads, so every instance shares them. It reaches the
 * database's protected state through ZenvaDexDatabase_Impl's static accessors.
 */
package com.netflix.nfgsdk.internal.zenvadex.db;

import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

/**
 * Creates, drops and validates the slot table (7 columns of {@link Slot}); the table, column and
 * type names are the package's hidden strings.
 */
class ZenvaDexDatabaseOpenDelegate extends RoomOpenHelper.Delegate {
    static String tableName;
    static String createTableSql;
    static String createMasterSql;
    static String insertIdentitySql;
    static String dropTableSql;
    static String keyColumn;
    static String payloadColumn;
    static String etagColumn;
    static String stateColumn;
    static String sourceColumn;
    static String targetColumn;
    static String errorColumn;
    static String textType;
    static String integerType;
    final ZenvaDexDatabase_Impl database;

    static {
        initStrings(false);
    }

    public static void initStrings(boolean reinitializing) {
        if (reinitializing) {
            initStrings(false);
        }
        tableName = Slot.decodeString("");
        createTableSql = Slot.decodeString("");
        createMasterSql = Slot.decodeString("");
        insertIdentitySql = Slot.decodeString("");
        dropTableSql = Slot.decodeString("");
        keyColumn = Slot.decodeString("");
        payloadColumn = Slot.decodeString("");
        etagColumn = Slot.decodeString("");
        stateColumn = Slot.decodeString("");
        sourceColumn = Slot.decodeString("");
        targetColumn = Slot.decodeString("");
        errorColumn = Slot.decodeString("");
        textType = Slot.decodeString("");
        integerType = Slot.decodeString("");
    }

    /**
     * RoomOpenHelper compares version with the file's stored version to choose between creating,
     * migrating or just opening; ZenvaDexDatabase_Impl passes 2.
     */
    public ZenvaDexDatabaseOpenDelegate(ZenvaDexDatabase_Impl database, int version) {
        super(version);
        this.database = database;
    }

    @Override
    public void createAllTables(SupportSQLiteDatabase db) {
        db.execSQL(createTableSql);
        db.execSQL(createMasterSql);
        db.execSQL(insertIdentitySql);
    }

    @Override
    public void dropAllTables(SupportSQLiteDatabase db) {
        db.execSQL(dropTableSql);
        // All three getters return the same callback list, so each registered callback hears every
        // event; a null list means none were registered.
        List<?> list = ZenvaDexDatabase_Impl.getDestructiveCallbacks(this.database);
        if (list != null) {
            for (Object o : list) {
                ((RoomDatabase.Callback) o).onDestructiveMigration(db);
            }
        }
    }

    @Override
    public void onCreate(SupportSQLiteDatabase db) {
        List<?> list = ZenvaDexDatabase_Impl.getCreateCallbacks(this.database);
        if (list != null) {
            for (Object o : list) {
                ((RoomDatabase.Callback) o).onCreate(db);
            }
        }
    }

    @Override
    public void onOpen(SupportSQLiteDatabase db) {
        // The connection is attached and the invalidation tracker set up before the open callbacks
        // run, so a callback that uses the database finds both ready.
        ZenvaDexDatabase_Impl.setDatabase(this.database, db);
        ZenvaDexDatabase_Impl.initInvalidationTracker(this.database, db);
        List<?> list = ZenvaDexDatabase_Impl.getOpenCallbacks(this.database);
        if (list != null) {
            for (Object o : list) {
                ((RoomDatabase.Callback) o).onOpen(db);
            }
        }
    }

    @Override
    public void onPreMigrate(SupportSQLiteDatabase db) {
        // Drops the FTS sync triggers before a migration; nothing is needed after it, so
        // onPostMigrate is empty.
        DBUtil.dropFtsSyncTriggers(db);
    }

    @Override
    public void onPostMigrate(SupportSQLiteDatabase db) {
    }

    // The key column is the primary key; etag, source, target and error may be null.
    @Override
    public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
        HashMap<String, TableInfo.Column> columns = new HashMap<>(7);
        // Each Column takes name, type, not-null, primary-key position, default and origin: the
        // key column has position 1, every other column 0, and none has a default.
        columns.put(keyColumn, new TableInfo.Column(keyColumn, textType, true, 1, null, 1));
        columns.put(payloadColumn, new TableInfo.Column(payloadColumn, textType, true, 0, null, 1));
        columns.put(etagColumn, new TableInfo.Column(etagColumn, textType, false, 0, null, 1));
        columns.put(stateColumn, new TableInfo.Column(stateColumn, integerType, true, 0, null, 1));
        columns.put(sourceColumn, new TableInfo.Column(sourceColumn, textType, false, 0, null, 1));
        columns.put(targetColumn, new TableInfo.Column(targetColumn, textType, false, 0, null, 1));
        columns.put(errorColumn, new TableInfo.Column(errorColumn, textType, false, 0, null, 1));
        // The two empty sets expect no foreign keys and no indices, so an extra foreign key or
        // index on the table makes equals fail.
        TableInfo expected = new TableInfo(tableName, columns, new HashSet<>(0), new HashSet<>(0));
        TableInfo found = TableInfo.read(db, tableName);
        // The live table comes from TableInfo.read on the open file; on a mismatch the result is
        // false, and its message carries both the expected and the found table.
        if (expected.equals(found)) {
            return new RoomOpenHelper.ValidationResult(true, null);
        }
        return new RoomOpenHelper.ValidationResult(false, "" + expected + "" + found);
    }
}
