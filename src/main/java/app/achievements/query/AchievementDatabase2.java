/*
 * Room-style DAO over the achievements table: reads return Flows that re-run after writes to that
 * table, and writes run inside explicit transactions. Its SQL texts live in static fields that
 * initStrings fills from CountQuery.xorWithTable, first when the class loads. Queries over a list
 * of values are built at call time with one placeholder per value and then a closing fragment,
 * with the single leading argument bound at index 1. Row mapping and the shared statements come
 * from the package's helper classes, which are constructed with this DAO and reach back through
 * its public fields.
 */
package app.achievements.query;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.netflix.games.progression.achievements.db.AchievementEntry;

import java.util.List;

import kotlinx.coroutines.flow.Flow;

/**
 * Implementation of {@link AchievementDao} in the form Room generates: the database, the type
 * converter and the shared statement that the package's callables use.
 */
public final class AchievementDatabase2 implements AchievementDao {
    public final RoomDatabase database;
    /**
     * Shared with the helper classes, which are handed this DAO.
     */
    public final AchievementStatusConverter converters = new AchievementStatusConverter();
    public final SharedSQLiteStatement sqlStatement;
    public final EntityInsertionAdapter<AchievementEntry> insertionAdapter;

    static String tableName;
    static String categorySql;
    static String categoryStatesSql;
    static String keySql;
    static String keyIdSql;
    static String deleteByIdSql;
    static String deleteByIdsSql;
    static String updateByIdsSql;
    static String categoryRowsSql;
    static String deleteGroupSql;
    static String listEndSql;

    static {
        // Runs when the class loads, so every SQL field is set before any DAO is constructed.
        initStrings(false);
    }

    public static void initStrings(boolean recall) {
        if (recall) {
            initStrings(false);
        }
        tableName = CountQuery.xorWithTable("");
        categorySql = CountQuery.xorWithTable("");
        categoryStatesSql = CountQuery.xorWithTable("");
        keySql = CountQuery.xorWithTable("");
        keyIdSql = CountQuery.xorWithTable("");
        deleteByIdSql = CountQuery.xorWithTable("");
        deleteByIdsSql = CountQuery.xorWithTable("");
        updateByIdsSql = CountQuery.xorWithTable("");
        categoryRowsSql = CountQuery.xorWithTable("");
        deleteGroupSql = CountQuery.xorWithTable("");
        listEndSql = CountQuery.xorWithTable("");
    }

    public AchievementDatabase2(RoomDatabase database) {
        this.database = database;
        this.sqlStatement = new AchievementSqlStatement(this, database);
        this.insertionAdapter = new AchievementInsertionAdapter(this, database);
    }

    private Flow<List<AchievementEntry>> observe(RoomSQLiteQuery query) {
        // The flow watches tableName, so after each write to that table the query runs again and
        // emits; false runs it outside a transaction.
        return CoroutinesRoom.createFlow(database, false, new String[]{tableName}, new AchievementListQuery(this, query));
    }

    @Override
    public Flow<List<AchievementEntry>> getForCategory(String category) {
        // The argument count given to acquire, here 1, must match the bindings that follow.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire(categorySql, 1);
        query.bindString(1, category);
        return observe(query);
    }

    @Override
    public Flow<List<AchievementEntry>> getForCategoryAndSlots(String category, List<Integer> states) {
        // For states [0, 2]: the SQL is the prefix, then "?,?", then the closing fragment, with 3
        // arguments: category at 1, 0 at 2 and 2 at 3.
        StringBuilder builder = StringUtil.newStringBuilder();
        builder.append(categoryStatesSql);
        StringUtil.appendPlaceholders(builder, states.size());
        builder.append(listEndSql);
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire(builder.toString(), states.size() + 1);
        query.bindString(1, category);
        int index = 2;
        for (Integer state : states) {
            query.bindLong(index++, state);
        }
        return observe(query);
    }

    @Override
    public Flow<List<AchievementEntry>> getForKey(String key) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire(keySql, 1);
        query.bindString(1, key);
        return observe(query);
    }

    @Override
    public Flow<List<AchievementEntry>> getKeys(String keyId) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire(keyIdSql, 1);
        query.bindString(1, keyId);
        return observe(query);
    }

    @Override
    public void replaceEntries(AchievementEntry... entries) {
        // Throws if called inside a suspending transaction, where this blocking write must not
        // run.
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        // setTransactionSuccessful is reached only after insert returns, so a throwing insert
        // rolls the whole batch back in endTransaction.
        try {
            insertionAdapter.insert(entries);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    // Runs an update or delete statement whose first argument is id, followed by one per key.
    private void execute(String sql, String id, List<String> keys) {
        database.assertNotSuspendingTransaction();
        SupportSQLiteStatement statement = database.compileStatement(sql);
        // The id always takes index 1 and keys follow from 2, in the order withPlaceholders lays
        // out: keys [a, b] bind id, a and b to 1, 2 and 3.
        statement.bindString(1, id);
        int index = 2;
        for (String key : keys) {
            statement.bindString(index++, key);
        }
        database.beginTransaction();
        try {
            statement.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    private String withPlaceholders(String sql, int count) {
        StringBuilder builder = StringUtil.newStringBuilder();
        builder.append(sql);
        StringUtil.appendPlaceholders(builder, count);
        // The same closing fragment that getForCategoryAndSlots appends.
        return builder.append(listEndSql).toString();
    }

    @Override
    public void deleteExactById(String id) {
        // With no keys only the id is bound.
        execute(deleteByIdSql, id, java.util.Collections.emptyList());
    }

    @Override
    public void deleteExactByIds(String id, List<String> keys) {
        execute(withPlaceholders(deleteByIdsSql, keys.size()), id, keys);
    }

    @Override
    public void insertEntries(String id, List<String> ids) {
        // Runs updateByIdsSql with id bound first and one placeholder per entry of ids.
        execute(withPlaceholders(updateByIdsSql, ids.size()), id, ids);
    }

    @Override
    public List<AchievementEntry> getCategoryRows(String category) {
        database.assertNotSuspendingTransaction();
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire(categoryRowsSql, 1);
        query.bindString(1, category);
        // Runs once on the calling thread and returns the rows directly, unlike the reads above
        // that return flows.
        return new AchievementQuery(this, query).call();
    }

    @Override
    public void deleteGroupByType(String category) {
        // The category is bound as the statement's only argument.
        execute(deleteGroupSql, category, java.util.Collections.emptyList());
    }
}
