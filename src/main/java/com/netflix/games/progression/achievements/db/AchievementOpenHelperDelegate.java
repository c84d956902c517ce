/*
 * Handles Room's lifecycle events for the achievements schema at the version it receives. It
 * creates and drops the table and its index, and forwards create, open and destructive-drop events
 * to the owning database's callbacks. It also checks an existing table against the expected column
 * list before Room uses it. Column names, type names and SQL statements are static fields that
 * initStrings fills when the class loads. onOpen stores the opened connection in the database and
 * starts invalidation tracking before any open callback runs, so callbacks see a ready database.
 */
package com.netflix.games.progression.achievements.db;

import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import unnamed.StringTable;

class AchievementOpenHelperDelegate extends RoomOpenHelper.Delegate {
    /**
     * Owning database; its callback list and database field are reached through its static
     * accessors.
     */
    final AchievementDatabase_Impl database;

    static String createIndexSql;
    static String createTableSql;
    static String dropTableSql;
    static String tableName;
    static String defaultedColumn;
    static String firstPrimaryKeyColumn;
    static String integerType;
    static String nullableColumnFive;
    static String nullableColumnFour;
    static String nullableColumnOne;
    static String nullableColumnSix;
    static String nullableColumnThree;
    static String nullableColumnTwo;
    static String notNullColumnA;
    static String notNullColumnB;
    static String notNullColumnC;
    static String notNullColumnD;
    static String requiredNotNullColumn;
    static String requiredTextColumnOne;
    static String requiredTextColumnThree;
    static String requiredTextColumnTwo;
    static String secondPrimaryKeyColumn;
    static String textType;

    static {
        // Fields must be filled before createAllTables or onValidateSchema reads them.
        initStrings(false);
    }

    public AchievementOpenHelperDelegate(AchievementDatabase_Impl achievementDatabase_Impl, int i) {
        // Stores the schema version (2 when built by createOpenHelper) in Room's delegate base.
        super(i);
        this.database = achievementDatabase_Impl;
    }

    /**
     * Assigns every column, type and SQL field through AchievementEntry.decodeString.
     */
    public static void initStrings(boolean initIfNeeded) {
        if (initIfNeeded)
            initStrings(false);

        firstPrimaryKeyColumn = AchievementEntry.decodeString("");
        nullableColumnOne = AchievementEntry.decodeString("");
        nullableColumnFour = AchievementEntry.decodeString("");
        requiredTextColumnThree = AchievementEntry.decodeString("");
        defaultedColumn = AchievementEntry.decodeString("");
        tableName = AchievementEntry.decodeString("");
        requiredTextColumnOne = AchievementEntry.decodeString("");
        requiredTextColumnTwo = AchievementEntry.decodeString("");
        requiredNotNullColumn = AchievementEntry.decodeString("");
        notNullColumnD = AchievementEntry.decodeString("");
        secondPrimaryKeyColumn = AchievementEntry.decodeString("");
        textType = AchievementEntry.decodeString("");
        dropTableSql = AchievementEntry.decodeString("");
        nullableColumnThree = AchievementEntry.decodeString("");
        createTableSql = AchievementEntry.decodeString("");
        createIndexSql = AchievementEntry.decodeString("");
        nullableColumnFive = AchievementEntry.decodeString("");
        notNullColumnB = AchievementEntry.decodeString("");
        notNullColumnC = AchievementEntry.decodeString("");
        integerType = AchievementEntry.decodeString("");
        nullableColumnTwo = AchievementEntry.decodeString("");
        nullableColumnSix = AchievementEntry.decodeString("");
        notNullColumnA = AchievementEntry.decodeString("");
    }


    @Override
    public void createAllTables(SupportSQLiteDatabase supportSQLiteDatabase) {
        // Statements run in order; the index is created after the table it depends on.
        supportSQLiteDatabase.execSQL("");
        supportSQLiteDatabase.execSQL(createTableSql);
        supportSQLiteDatabase.execSQL(createIndexSql);
    }

    @Override
    public void dropAllTables(SupportSQLiteDatabase supportSQLiteDatabase) {
        // Drops the table first, then tells each destructive-migration callback; a null list is
        // skipped.
        supportSQLiteDatabase.execSQL(dropTableSql);
        List<AchievementDatabase.Callback> destructiveCallbacks = AchievementDatabase_Impl.getDestructiveCallbacks(this.database);
        if (destructiveCallbacks != null) {
            Iterator<AchievementDatabase.Callback> it = destructiveCallbacks.iterator();
            while (it.hasNext()) {
                it.next().onDestructiveMigration(supportSQLiteDatabase);
            }
        }
    }

    @Override
    public void onCreate(SupportSQLiteDatabase supportSQLiteDatabase) {
        // Notifies each registered callback that the database was created; a null list means none.
        List<AchievementDatabase.Callback> createCallbacks = AchievementDatabase_Impl.getCreateCallbacks(this.database);
        if (createCallbacks != null) {
            Iterator<AchievementDatabase.Callback> it = createCallbacks.iterator();
            while (it.hasNext()) {
                it.next().onCreate(supportSQLiteDatabase);
            }
        }
    }

    @Override
    public void onOpen(SupportSQLiteDatabase supportSQLiteDatabase) {
        // The connection is stored and tracking set up before callbacks, so callbacks that query
        // or observe work on a ready database.
        AchievementDatabase_Impl.setDatabase(this.database, supportSQLiteDatabase);
        AchievementDatabase_Impl.initInvalidationTracker(this.database, supportSQLiteDatabase);
        List<AchievementDatabase.Callback> openCallbacks = AchievementDatabase_Impl.getOpenCallbacks(this.database);
        if (openCallbacks != null) {
            Iterator<AchievementDatabase.Callback> it = openCallbacks.iterator();
            while (it.hasNext()) {
                it.next().onOpen(supportSQLiteDatabase);
            }
        }
    }

    @Override
    public void onPostMigrate(SupportSQLiteDatabase supportSQLiteDatabase) {
    }

    @Override
    public void onPreMigrate(SupportSQLiteDatabase supportSQLiteDatabase) {
        // Removes Room's FTS sync triggers before any migration step runs.
        DBUtil.dropFtsSyncTriggers(supportSQLiteDatabase);
    }

    @Override
    public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase supportSQLiteDatabase) {
        // Expected schema of 17 columns; the capacity matches the number of entries put below.
        HashMap<String, TableInfo.Column> hashMap = new HashMap<>(17);
        // Arguments are name, type, not-null flag, primary-key position, default value and origin
        // (1 means defined by the entity); positions 1 and 2 form a composite primary key.
        hashMap.put(firstPrimaryKeyColumn, new TableInfo.Column(firstPrimaryKeyColumn, integerType, true, 1, null, 1));
        hashMap.put(secondPrimaryKeyColumn, new TableInfo.Column(secondPrimaryKeyColumn, integerType, true, 2, null, 1));
        // Nullable integer columns outside the key (position 0).
        hashMap.put(nullableColumnOne, new TableInfo.Column(nullableColumnOne, integerType, false, 0, null, 1));
        hashMap.put(nullableColumnTwo, new TableInfo.Column(nullableColumnTwo, integerType, false, 0, null, 1));
        hashMap.put(nullableColumnThree, new TableInfo.Column(nullableColumnThree, integerType, false, 0, null, 1));
        hashMap.put(nullableColumnFour, new TableInfo.Column(nullableColumnFour, integerType, false, 0, null, 1));
        hashMap.put(nullableColumnFive, new TableInfo.Column(nullableColumnFive, integerType, false, 0, null, 1));
        // Nullable text columns.
        hashMap.put(requiredTextColumnOne, new TableInfo.Column(requiredTextColumnOne, textType, false, 0, null, 1));
        hashMap.put(requiredTextColumnTwo, new TableInfo.Column(requiredTextColumnTwo, textType, false, 0, null, 1));
        hashMap.put(requiredTextColumnThree, new TableInfo.Column(requiredTextColumnThree, textType, false, 0, null, 1));
        // Not-null text column with no default.
        hashMap.put(requiredNotNullColumn, new TableInfo.Column(requiredNotNullColumn, textType, true, 0, null, 1));
        hashMap.put(nullableColumnSix, new TableInfo.Column(nullableColumnSix, integerType, false, 0, null, 1));
        hashMap.put(notNullColumnA, new TableInfo.Column(notNullColumnA, textType, true, 0, null, 1));
        hashMap.put(notNullColumnB, new TableInfo.Column(notNullColumnB, textType, true, 0, null, 1));
        hashMap.put(notNullColumnC, new TableInfo.Column(notNullColumnC, textType, true, 0, null, 1));
        hashMap.put(notNullColumnD, new TableInfo.Column(notNullColumnD, textType, true, 0, null, 1));
        // The only column with a default, taken from StringTable entry 117; the default must match
        // what the stored table reports for the tables to compare equal.
        hashMap.put(defaultedColumn, new TableInfo.Column(defaultedColumn, textType, true, 0, StringTable.get(117), 1));
        // Expected table with no foreign keys and no indices.
        TableInfo tableInfo = new TableInfo(tableName, hashMap, new HashSet(0), new HashSet(0));
        // Reads the table's actual columns, keys and indices from the open database.
        TableInfo tableInfoRead = TableInfo.read(supportSQLiteDatabase, tableName);
        if (!tableInfo.equals(tableInfoRead)) {
            // The message joins the expected and the found table descriptions; Room then stops the
            // open with an error carrying this text.
            return new RoomOpenHelper.ValidationResult(false, "" + tableInfo + "" + tableInfoRead);
        }
        // The schema matches, so no message is needed.
        return new RoomOpenHelper.ValidationResult(true, null);
    }

}
