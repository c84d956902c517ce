/*
 * Hands Room's SharedSQLiteStatement a fixed SQL string, computed once by StringQuery.decodeString
 * in the static initializer. Room compiles it and reuses the compiled statement across calls.
 * database keeps the owning SlotDaoImpl.
 */
package zenvadex;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

class DeleteAllSlotsStatement extends SharedSQLiteStatement {
    static String deleteAllSql;
    final SlotDaoImpl database;

    static {
        initSql(false);
    }

    public static void initSql(boolean resetting) {
        if (resetting) {
            initSql(false);
        }
        deleteAllSql = StringQuery.decodeString("");
    }

    public DeleteAllSlotsStatement(SlotDaoImpl dao, RoomDatabase roomDatabase) {
        super(roomDatabase);
        this.database = dao;
    }

    @Override
    public String createQuery() {
        return deleteAllSql;
    }
}
