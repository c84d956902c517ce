/*
 * Supplies SQL text to Room's SharedSQLiteStatement, which compiles it and hands the compiled
 * statement out through acquire and release so callers reuse one prepared statement.
 */
package app.zenvadex.queue;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

class SharedSqlStatement extends SharedSQLiteStatement {

    static String sql;

    // The SQL text is decoded once when the class is loaded.
    static {
        initSql(false);
    }
    final RequestDaoImpl requestDao;

    public SharedSqlStatement(RequestDaoImpl requestDaoImpl, RoomDatabase roomDatabase) {
        super(roomDatabase);
        this.requestDao = requestDaoImpl;
    }

    /**
     * Passing true performs the assignment twice.
     */
    public static void initSql(boolean repeat) {
        if (repeat) {
            initSql(false);
        }
        sql = AccessController.decodeString("");
    }

    @Override
    public String createQuery() {
        return sql;
    }
}
