package zenvadex;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.netflix.nfgsdk.internal.zenvadex.db.Slot;

/**
 * A Room insertion adapter for Slot: createQuery returns SQL computed by StringQuery.decodeString,
 * and bind fills its seven positional parameters from one Slot before each insert.
 */
class SlotInsertionAdapter extends EntityInsertionAdapter<Slot> {
    static String insertSql;
    final SlotDaoImpl database;

    static {
        initSql(false);
    }

    public static void initSql(boolean resetting) {
        if (resetting) {
            initSql(false);
        }
        insertSql = StringQuery.decodeString("");
    }

    public SlotInsertionAdapter(SlotDaoImpl dao, RoomDatabase roomDatabase) {
        super(roomDatabase);
        this.database = dao;
    }

    @Override
    public void bind(SupportSQLiteStatement supportSQLiteStatement, Slot slot) {
        supportSQLiteStatement.bindString(1, slot.cacheKey);
        supportSQLiteStatement.bindString(2, slot.payload);
        String str = slot.etag;
        if (str == null) {
            supportSQLiteStatement.bindNull(3);
        } else {
            supportSQLiteStatement.bindString(3, str);
        }
        supportSQLiteStatement.bindLong(4, slot.state);
        String str2 = slot.source;
        if (str2 == null) {
            supportSQLiteStatement.bindNull(5);
        } else {
            supportSQLiteStatement.bindString(5, str2);
        }
        String str3 = slot.target;
        if (str3 == null) {
            supportSQLiteStatement.bindNull(6);
        } else {
            supportSQLiteStatement.bindString(6, str3);
        }
        String str4 = slot.error;
        if (str4 == null) {
            supportSQLiteStatement.bindNull(7);
        } else {
            supportSQLiteStatement.bindString(7, str4);
        }
    }

    @Override
    public String createQuery() {
        return insertSql;
    }
}
