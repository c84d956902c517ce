/*
 * Room update adapter for RequestEntry; its statement text is set at class load, and bind fills
 * three parameters from the entry.
 */
package app.zenvadex.queue;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.netflix.nfgsdk.internal.zenvadex.queue.db.RequestEntry;

class RequestEntryUpdater extends EntityDeletionOrUpdateAdapter<RequestEntry> {

    static String updateSql;

    // The SQL text is decoded once when the class is loaded.
    static {
        initUpdateSql(false);
    }
    final RequestDaoImpl requestDao;

    public RequestEntryUpdater(RequestDaoImpl requestDaoImpl, RoomDatabase roomDatabase) {
        super(roomDatabase);
        this.requestDao = requestDaoImpl;
    }

    public static void initUpdateSql(boolean repeat) {
        if (repeat) {
            initUpdateSql(false);
        }
        updateSql = AccessController.decodeString("");
    }

    @Override
    public void bind(SupportSQLiteStatement supportSQLiteStatement, RequestEntry requestEntry) {
        // Placeholders 1 to 3 receive endpoint, body and tag in that order; none of the entry's
        // other fields reach the statement.
        supportSQLiteStatement.bindString(1, requestEntry.endpoint);
        supportSQLiteStatement.bindString(2, requestEntry.body);
        supportSQLiteStatement.bindString(3, requestEntry.tag);
    }

    @Override
    public String createQuery() {
        return updateSql;
    }
}
