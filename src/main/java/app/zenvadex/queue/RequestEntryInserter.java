/*
 * Room insertion adapter for RequestEntry. createQuery supplies the statement text set at class
 * load, and bind fills its seven parameters from one entry, so the SQL placeholders must follow
 * the order bound here.
 */
package app.zenvadex.queue;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.netflix.nfgsdk.internal.zenvadex.queue.db.RequestEntry;

class RequestEntryInserter extends EntityInsertionAdapter<RequestEntry> {

    static String insertSql;

    // The SQL text is decoded once when the class is loaded.
    static {
        initInsertSql(false);
    }
    final RequestDaoImpl requestDao;

    public RequestEntryInserter(RequestDaoImpl requestDaoImpl, RoomDatabase roomDatabase) {
        super(roomDatabase);
        this.requestDao = requestDaoImpl;
    }

    /**
     * Passing true runs the assignment twice, leaving the same field value.
     */
    public static void initInsertSql(boolean repeat) {
        if (repeat) {
            initInsertSql(false);
        }
        insertSql = AccessController.decodeString("");
    }

    @Override
    public void bind(SupportSQLiteStatement supportSQLiteStatement, RequestEntry requestEntry) {
        supportSQLiteStatement.bindLong(1, requestEntry.requestId);
        supportSQLiteStatement.bindString(2, requestEntry.endpoint);
        supportSQLiteStatement.bindString(3, requestEntry.body);
        // payload is the only field bound as SQL NULL when absent; the other strings go to
        // bindString with no null check.
        if (requestEntry.payload == null) {
            supportSQLiteStatement.bindNull(4);
        } else {
            supportSQLiteStatement.bindString(4, requestEntry.payload);
        }
        supportSQLiteStatement.bindLong(5, requestEntry.timestamp);
        supportSQLiteStatement.bindString(6, requestEntry.tag);
        // retryCount is an int, widened to long because bindLong is the integer binder.
        supportSQLiteStatement.bindLong(7, (long) requestEntry.retryCount);
    }

    @Override
    public String createQuery() {
        return insertSql;
    }
}
