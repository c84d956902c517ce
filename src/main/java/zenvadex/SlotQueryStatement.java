/*
 * A reusable Room statement whose SQL is the decoded static string; Room calls createQuery when it
 * compiles the statement for acquire.
 */
package zenvadex;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

class SlotQueryStatement extends SharedSQLiteStatement {
    static String statementSql;
    final SlotDaoImpl dao;

    static {
        // Runs at class load, so statementSql is set before any createQuery call.
        initQuery(false);
    }

    public SlotQueryStatement(SlotDaoImpl dao, RoomDatabase roomdatabase) {
        super(roomdatabase);
        this.dao = dao;
    }

    /**
     * True first makes a nested call with false, then decodes the string again.
     */
    public static void initQuery(boolean z) {
        if (z) {
            initQuery(false);
        }
        statementSql = StringQuery.decodeString("");
    }

    @Override
    public String createQuery() {
        return statementSql;
    }
}
