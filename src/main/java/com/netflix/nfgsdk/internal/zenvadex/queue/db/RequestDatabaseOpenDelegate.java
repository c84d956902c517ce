/*
 * Sets up and checks the SQLite schema for the request queue database, for Room's RoomOpenHelper.
 * A static initializer decodes every SQL statement and table or column name into static fields
 * before any method uses them. Room calls the overrides as the database changes state:
 * createAllTables for a new file, dropAllTables for a destructive migration, onOpen when it opens,
 * and onValidateSchema to compare the live table with the schema it expects. The callbacks reach
 * RequestDatabase_Impl's callback list and database field through its static accessors.
 */
package com.netflix.nfgsdk.internal.zenvadex.queue.db;

import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

class RequestDatabaseOpenDelegate extends RoomOpenHelper.Delegate {
    static String idColumn;
    static String parentColumn;
    static String valueColumn;
    static String createSql1;
    static String optionalColumn;
    static String nameColumn;
    static String createSql3;
    static String primaryType;
    static String columnType;
    static String tableName;
    static String dropTableSql;
    static String createSql2;
    static String timestampColumn;
    static String keyColumn;
    /**
     * The database whose callbacks are notified and whose database field and invalidation tracker
     * onOpen sets up.
     */
    final RequestDatabase_Impl requestDatabase;
    public static char[] decodeKey;

    static {
        initStrings(false);
    }

    // Decodes an obfuscated string literal against a lazily built key table.
    public static String decodeString(String s) {
        // Built on first use, which is the static initializer's first decode; RequestDatabase_Impl
        // also decodes through this same table.
        if (RequestDatabaseOpenDelegate.decodeKey == null) {
            RequestDatabaseOpenDelegate.decodeKey = new char[0x7fff];
            char c = 3;
            for (int i = 0; i < 0x7fff; i++) {
                c = (char) ((c + (c ^ i) + 0x79) % '?');
                RequestDatabaseOpenDelegate.decodeKey[i] = c;
            }
        }
        char[] out = new char[s.length()];
        char[] in = s.toCharArray();
        int i = 0;
        while (i < s.length()) {
            out[i] = (char) (in[i] ^ RequestDatabaseOpenDelegate.decodeKey[i]);
            i += 1;
        }
        return new String(out);
    }

    /**
     * With true, the nested call assigns every field and then this call assigns them all again, so
     * the fields end up with the same values either way.
     */
    public static void initStrings(boolean reinitializing) {
        if (reinitializing) {
            initStrings(false);
        }
        nameColumn = RequestDatabaseOpenDelegate.decodeString("");
        tableName = RequestDatabaseOpenDelegate.decodeString("");
        valueColumn = RequestDatabaseOpenDelegate.decodeString("");
        primaryType = RequestDatabaseOpenDelegate.decodeString("");
        dropTableSql = RequestDatabaseOpenDelegate.decodeString("");
        createSql3 = RequestDatabaseOpenDelegate.decodeString("");
        createSql2 = RequestDatabaseOpenDelegate.decodeString("");
        idColumn = RequestDatabaseOpenDelegate.decodeString("");
        createSql1 = RequestDatabaseOpenDelegate.decodeString("");
        optionalColumn = RequestDatabaseOpenDelegate.decodeString("");
        timestampColumn = RequestDatabaseOpenDelegate.decodeString("");
        keyColumn = RequestDatabaseOpenDelegate.decodeString("");
        parentColumn = RequestDatabaseOpenDelegate.decodeString("");
        columnType = RequestDatabaseOpenDelegate.decodeString("");
    }

    @Override
    public void createAllTables(SupportSQLiteDatabase supportSQLiteDatabase) {
        // The three statements run in this order on a fresh database, before onCreate notifies the
        // callbacks.
        supportSQLiteDatabase.execSQL(RequestDatabaseOpenDelegate.createSql1);
        supportSQLiteDatabase.execSQL(RequestDatabaseOpenDelegate.createSql2);
        supportSQLiteDatabase.execSQL(RequestDatabaseOpenDelegate.createSql3);
    }

    @Override
    public void dropAllTables(SupportSQLiteDatabase supportSQLiteDatabase) {
        // The table is dropped before the callbacks hear about the destructive migration, so they
        // see the database without it.
        supportSQLiteDatabase.execSQL(RequestDatabaseOpenDelegate.dropTableSql);
        List<?> list = RequestDatabase_Impl.getDestructiveCallbacks(this.requestDatabase);
        if (list != null) {
            for (Object o : list) {
                ((RoomDatabase.Callback) o).onDestructiveMigration(supportSQLiteDatabase);
            }
        }
    }

    @Override
    public void onCreate(SupportSQLiteDatabase supportSQLiteDatabase) {
        List<?> list = RequestDatabase_Impl.getCreateCallbacks(this.requestDatabase);
        if (list != null) {
            for (Object o : list) {
                ((RoomDatabase.Callback) o).onCreate(supportSQLiteDatabase);
            }
        }
    }

    @Override
    public void onOpen(SupportSQLiteDatabase supportSQLiteDatabase) {
        // The database reference must be set before the invalidation tracker is set up and the
        // open callbacks run, since both work through that connection.
        RequestDatabase_Impl.setDatabase(this.requestDatabase, supportSQLiteDatabase);
        RequestDatabase_Impl.initInvalidationTracker(this.requestDatabase, supportSQLiteDatabase);
        List<?> list = RequestDatabase_Impl.getOpenCallbacks(this.requestDatabase);
        if (list != null) {
            for (Object o : list) {
                ((RoomDatabase.Callback) o).onOpen(supportSQLiteDatabase);
            }
        }
    }

    @Override
    public void onPreMigrate(SupportSQLiteDatabase supportSQLiteDatabase) {
        // Room's helper drops full-text-search sync triggers before migrations run.
        DBUtil.dropFtsSyncTriggers(supportSQLiteDatabase);
    }

    @Override
    public void onPostMigrate(SupportSQLiteDatabase supportSQLiteDatabase) {
    }

    public RequestDatabaseOpenDelegate(RequestDatabase_Impl requestDatabase, int i) {
        // The integer goes to RoomOpenHelper.Delegate as the schema version; RequestDatabase_Impl
        // passes 1.
        super(i);
        this.requestDatabase = requestDatabase;
    }

    @Override
    public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase supportSQLiteDatabase) {
        // TableInfo.Column takes name, type, not-null flag, primary-key position, default value
        // and creation source; a position of 0 means the column is not part of the primary key.
        HashMap<String, TableInfo.Column> hashMap = new HashMap(7);
        hashMap.put(RequestDatabaseOpenDelegate.idColumn, new TableInfo.Column(RequestDatabaseOpenDelegate.idColumn, RequestDatabaseOpenDelegate.primaryType, true, 0, null, 1));
        // keyColumn, valueColumn and timestampColumn carry positions 1, 2 and 3, so together they
        // make up the expected composite primary key.
        hashMap.put(RequestDatabaseOpenDelegate.keyColumn, new TableInfo.Column(RequestDatabaseOpenDelegate.keyColumn, RequestDatabaseOpenDelegate.columnType, true, 1, null, 1));
        hashMap.put(RequestDatabaseOpenDelegate.valueColumn, new TableInfo.Column(RequestDatabaseOpenDelegate.valueColumn, RequestDatabaseOpenDelegate.columnType, true, 2, null, 1));
        // The only column here allowed to hold NULL.
        hashMap.put(RequestDatabaseOpenDelegate.optionalColumn, new TableInfo.Column(RequestDatabaseOpenDelegate.optionalColumn, RequestDatabaseOpenDelegate.columnType, false, 0, null, 1));
        hashMap.put(RequestDatabaseOpenDelegate.parentColumn, new TableInfo.Column(RequestDatabaseOpenDelegate.parentColumn, RequestDatabaseOpenDelegate.primaryType, true, 0, null, 1));
        hashMap.put(RequestDatabaseOpenDelegate.timestampColumn, new TableInfo.Column(RequestDatabaseOpenDelegate.timestampColumn, RequestDatabaseOpenDelegate.columnType, true, 3, null, 1));
        hashMap.put(RequestDatabaseOpenDelegate.nameColumn, new TableInfo.Column(RequestDatabaseOpenDelegate.nameColumn, RequestDatabaseOpenDelegate.primaryType, true, 0, null, 1));
        // The expected table has no foreign keys and no indices, so the live table must have none
        // either to match.
        TableInfo tableInfo = new TableInfo(RequestDatabaseOpenDelegate.tableName, hashMap, new HashSet(0), new HashSet(0));
        // Reads the table as it exists in the file, so the equals check below compares column
        // sets, key positions, foreign keys and indices.
        TableInfo read = TableInfo.read(supportSQLiteDatabase, RequestDatabaseOpenDelegate.tableName);
        if (tableInfo.equals(read)) {
            return new RoomOpenHelper.ValidationResult(true, null);
        }
        // When they differ, the failure message puts the expected and found table descriptions
        // side by side.
        return new RoomOpenHelper.ValidationResult(false, ""
                + tableInfo
                + ""
                + read);
    }
}
