/*
 * Room DAO for Stat records. The constructor creates insert, delete and clear statements that
 * share one database and point back to this DAO. findStats runs a single-argument select and turns
 * each row into a Stat. The select SQL and the seven column names are static and set once at class
 * load through StatInsertAdapter's string routine.
 */
package app.stats.room;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.netflix.games.progression.stats.db.Stat;
import com.netflix.games.progression.stats.db.StatsDatabase;

import java.util.ArrayList;

public final class StatsDao2 implements StatsDao {
    static String seventhColumn;
    static String selectSql;
    static String sixthColumn;
    static String thirdColumn;
    static String firstColumn;
    static String fifthColumn;
    static String secondColumn;
    static String fourthColumn;
    public final RoomDatabase database;
    public final EntityInsertionAdapter insertAdapter;
    public final EntityDeletionOrUpdateAdapter deleteAdapter;
    public final SharedSQLiteStatement clearStatement;

    static {
        initColumns(false);
    }

    public StatsDao2(StatsDatabase database) {
        this.database = database;
        // Each adapter gets this DAO as owner and the same database, so all statements run against
        // one connection pool.
        insertAdapter = new StatInsertAdapter(this, database);
        deleteAdapter = new StatDeleteAdapter(this, database);
        clearStatement = new ClearStatsStatement(this, database);
    }

    public static void initColumns(boolean flag) {
        if (flag)
            initColumns(false);
        sixthColumn = StatInsertAdapter.xorDecode("");
        thirdColumn = StatInsertAdapter.xorDecode("");
        selectSql = StatInsertAdapter.xorDecode("");
        fifthColumn = StatInsertAdapter.xorDecode("");
        secondColumn = StatInsertAdapter.xorDecode("");
        seventhColumn = StatInsertAdapter.xorDecode("");
        firstColumn = StatInsertAdapter.xorDecode("");
        fourthColumn = StatInsertAdapter.xorDecode("");
    }

    /**
     * The query comes from Room's pool with one argument slot, and s is bound to it. The column
     * indexes are resolved once before rows are read. The result list is sized from the cursor
     * count, so an empty result gives an empty list, not null.
     */
    public final ArrayList findStats(String s) {
        ArrayList list;
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire(selectSql, 1);
        query.bindString(1, s);
        database.assertNotSuspendingTransaction();
        // No copy of the cursor and no cancellation signal are requested.
        Cursor cursor = DBUtil.query(database, query, false, null);
        try {
            // getColumnIndexOrThrow throws if a named column is absent; the finally block still
            // closes the cursor and releases the query.
            int firstIndex = CursorUtil.getColumnIndexOrThrow(cursor, firstColumn);
            int secondIndex = CursorUtil.getColumnIndexOrThrow(cursor, secondColumn);
            int thirdIndex = CursorUtil.getColumnIndexOrThrow(cursor, thirdColumn);
            int fourthIndex = CursorUtil.getColumnIndexOrThrow(cursor, fourthColumn);
            int fifthIndex = CursorUtil.getColumnIndexOrThrow(cursor, fifthColumn);
            int sixthIndex = CursorUtil.getColumnIndexOrThrow(cursor, sixthColumn);
            int seventhIndex = CursorUtil.getColumnIndexOrThrow(cursor, seventhColumn);
            list = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                String key = cursor.getString(firstIndex);
                String label = cursor.getString(secondIndex);
                String category = cursor.getString(thirdIndex);
                long timestamp = cursor.getLong(fourthIndex);
                long total = cursor.getLong(fifthIndex);
                // count is read as an int, while the insert adapter binds it as a long.
                int count = cursor.getInt(sixthIndex);
                long version = cursor.getLong(seventhIndex);
                list.add(new Stat(key, label, category, timestamp, total, count, version));
            }
        } finally {
            // Runs on success and on failure, closing the cursor and returning the query to Room's
            // pool; the list is returned only when the try block completes.
            cursor.close();
            query.release();
        }
        return list;
    }
}
