/*
 * Supplies Room's RoomOpenHelper with the schema hooks for the stats database owned by a
 * StatsDatabase_Impl. It creates and drops the schema, runs the registered callbacks on create,
 * open and destructive migration, and checks the on-disk table against the expected columns. All
 * SQL text, the table name and the column names are static fields that initStrings fills through
 * Stat.decode when the class loads. StatsDatabase_Impl constructs this delegate in
 * createOpenHelper with version 1. The delegate reaches that database's protected callbacks,
 * database field and invalidation tracker only through StatsDatabase_Impl's static accessors.
 */
package com.netflix.games.progression.stats.db;

import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

class StatsDatabaseOpenDelegate extends RoomOpenHelper.Delegate {
    static String categoryColumn;
    static String createIndexSql;
    static String createTableSql;
    static String createViewSql;
    static String dataColumn;
    static String dropTableSql;
    static String extraColumn;
    static String idColumn;
    static String integerType;
    static String keyColumn;
    static String nameColumn;
    static String tableName;
    static String textType;
    static String valueColumn;

    static {
        // Assigned before initStrings runs, so every Stat.decode call made during class
        // initialization sees this value.
        Stat.flowState = 4768;
        initStrings(false);
    }

    /**
     * The owning database, passed to StatsDatabase_Impl's static accessors to read its callback
     * list and to wire in the opened connection.
     */
    final StatsDatabase_Impl database;

    /**
     * With repeat true, every field is assigned twice; all fourteen come from Stat.decode on the
     * same input.
     */
    public static void initStrings(boolean repeat) {
        if (repeat) {
            initStrings(false);
        }
        String str = "";
        keyColumn = Stat.decode(str);
        categoryColumn = Stat.decode(str);
        textType = Stat.decode(str);
        nameColumn = Stat.decode(str);
        createIndexSql = Stat.decode(str);
        integerType = Stat.decode(str);
        createTableSql = Stat.decode(str);
        dropTableSql = Stat.decode(str);
        extraColumn = Stat.decode(str);
        tableName = Stat.decode(str);
        valueColumn = Stat.decode(str);
        createViewSql = Stat.decode(str);
        idColumn = Stat.decode(str);
        dataColumn = Stat.decode(str);
    }

    /**
     * The version goes to RoomOpenHelper.Delegate; StatsDatabase_Impl always passes 1.
     */
    public StatsDatabaseOpenDelegate(StatsDatabase_Impl statsDatabase_Impl, int version) {
        super(version);
        this.database = statsDatabase_Impl;
    }

    @Override
    public void dropAllTables(SupportSQLiteDatabase supportSQLiteDatabase) {
        // Drops the schema, then notifies each registered callback of the destructive migration; a
        // null callback list means there is nothing to notify.
        supportSQLiteDatabase.execSQL(dropTableSql);
        List<RoomDatabase.Callback> callbacks = StatsDatabase_Impl.getDestructiveCallbacks(this.database);
        if (callbacks != null) {
            for (RoomDatabase.Callback onDestructiveMigration : callbacks) {
                onDestructiveMigration.onDestructiveMigration(supportSQLiteDatabase);
            }
        }
    }

    @Override
    public void createAllTables(SupportSQLiteDatabase supportSQLiteDatabase) {
        // Room calls this when the database file is new, before onCreate runs the create
        // callbacks. The table statement runs first, then the index, then the view.
        supportSQLiteDatabase.execSQL(createTableSql);
        supportSQLiteDatabase.execSQL(createIndexSql);
        supportSQLiteDatabase.execSQL(createViewSql);
    }

    @Override
    public void onCreate(SupportSQLiteDatabase supportSQLiteDatabase) {
        List<RoomDatabase.Callback> callbacks = StatsDatabase_Impl.getCreateCallbacks(this.database);
        if (callbacks != null) {
            for (RoomDatabase.Callback onCreate : callbacks) {
                onCreate.onCreate(supportSQLiteDatabase);
            }
        }
    }

    @Override
    public void onOpen(SupportSQLiteDatabase supportSQLiteDatabase) {
        // The connection is stored and the invalidation tracker is started before the open
        // callbacks run, so the callbacks see a database already wired to this instance.
        StatsDatabase_Impl.setDatabase(this.database, supportSQLiteDatabase);
        StatsDatabase_Impl.initInvalidationTracker(this.database, supportSQLiteDatabase);
        List<RoomDatabase.Callback> callbacks = StatsDatabase_Impl.getOpenCallbacks(this.database);
        if (callbacks != null) {
            for (RoomDatabase.Callback onOpen : callbacks) {
                onOpen.onOpen(supportSQLiteDatabase);
            }
        }
    }

    @Override
    public void onPreMigrate(SupportSQLiteDatabase supportSQLiteDatabase) {
        // Drops Room's FTS sync triggers before a migration.
        DBUtil.dropFtsSyncTriggers(supportSQLiteDatabase);
    }

    @Override
    public void onPostMigrate(SupportSQLiteDatabase supportSQLiteDatabase) {
    }

    @Override
    public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase supportSQLiteDatabase) {
        // Describes the expected table as seven non-null columns. The first three use integerType
        // and the last four use textType. Only idColumn has a primary-key position, 1; the others
        // have 0, and none has a default value.
        HashMap hashMap = new HashMap(7);
        String columnType = integerType;
        String messageSeparator = "";
        TableInfo.Column column = new TableInfo.Column(idColumn, columnType, true, 1, null, 1);
        hashMap.put(idColumn, column);
        String messagePrefix = "";
        TableInfo.Column column2 = new TableInfo.Column(keyColumn, columnType, true, 0, null, 1);
        hashMap.put(keyColumn, column2);
        TableInfo.Column column3 = new TableInfo.Column(valueColumn, columnType, true, 0, null, 1);
        hashMap.put(valueColumn, column3);
        columnType = textType;
        TableInfo.Column column4 = new TableInfo.Column(nameColumn, columnType, true, 0, null, 1);
        hashMap.put(nameColumn, column4);
        TableInfo.Column column5 = new TableInfo.Column(dataColumn, columnType, true, 0, null, 1);
        hashMap.put(dataColumn, column5);
        TableInfo.Column column6 = new TableInfo.Column(categoryColumn, columnType, true, 0, null, 1);
        hashMap.put(categoryColumn, column6);
        column = new TableInfo.Column(extraColumn, columnType, true, 0, null, 1);
        hashMap.put(extraColumn, column);
        // No foreign keys or indices are expected, so both sets are empty.
        HashSet foreignKeys = new HashSet(0);
        HashSet indices = new HashSet(0);
        TableInfo tableInfo = new TableInfo(tableName, hashMap, foreignKeys, indices);
        // Reads the actual table layout from the open database; the schema is valid only if it
        // equals the expected TableInfo exactly.
        TableInfo tableInfo2 = TableInfo.read(supportSQLiteDatabase, tableName);
        if (tableInfo.equals(tableInfo2)) {
            return new RoomOpenHelper.ValidationResult(true, null);
        }
        // On a mismatch, the message is prefix, expected layout, separator and found layout,
        // returned with a false result.
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(messagePrefix);
        stringBuilder.append(tableInfo);
        stringBuilder.append(messageSeparator);
        stringBuilder.append(tableInfo2);
        return new RoomOpenHelper.ValidationResult(false, stringBuilder.toString());
    }
}
