/*
 * Shared Room statement whose SQL is clearSql, which the static initializer sets once through
 * StatInsertAdapter's string routine. The owning DAO is kept as a reference.
 */
package app.stats.room;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

class ClearStatsStatement extends SharedSQLiteStatement {
    static String clearSql;
    final StatsDao2 owner;

    static {
        initSql(false);
    }

    public ClearStatsStatement(StatsDao2 owner, RoomDatabase database) {
        super(database);
        this.owner = owner;
    }

    public static void initSql(boolean flag) {
        if (flag)
            initSql(false);
        clearSql = StatInsertAdapter.xorDecode("");
    }

    /**
     * Room calls this when it prepares the statement; every call returns the same string.
     */
    @Override
    public String createQuery() {
        return clearSql;
    }
}
