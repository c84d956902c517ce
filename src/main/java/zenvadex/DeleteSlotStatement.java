/*
 * Supplies a single SQL string, computed at class load by StringQuery.decodeString, as the query
 * of a Room SharedSQLiteStatement, which compiles it once and reuses it. The owning SlotDaoImpl is
 * kept in database.
 */
package zenvadex;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

class DeleteSlotStatement extends SharedSQLiteStatement {
    static String deleteSql;
    final SlotDaoImpl database;

    static {
        initSql(false);
    }

    public static void initSql(boolean resetting) {
        if (resetting) {
            initSql(false);
        }
        deleteSql = StringQuery.decodeString("");
    }

    public DeleteSlotStatement(SlotDaoImpl dao, RoomDatabase roomDatabase) {
        super(roomDatabase);
        this.database = dao;
    }

    @Override
    public String createQuery() {
        return deleteSql;
    }
}
