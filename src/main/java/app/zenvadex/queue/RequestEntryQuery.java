/*
 * Reads at most one RequestEntry from a prepared Room query. Column positions are looked up by the
 * names set at class load, then only the first row is mapped, and no row yields null. The cursor
 * is closed and the query is returned to Room's pool in every case, so each instance serves a
 * single call.
 */
package app.zenvadex.queue;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.netflix.nfgsdk.internal.zenvadex.queue.db.RequestEntry;

import java.util.concurrent.Callable;

class RequestEntryQuery implements Callable<RequestEntry> {
    static String bodyColumn;

    static String idColumn;
    static String nameColumn;
    static String pathColumn;
    static String retryColumn;
    static String timestampColumn;
    static String typeColumn;

    // Column names are decoded once when the class is loaded.
    static {
        initColumnNames(false);
    }
    final RoomSQLiteQuery query;

    final RequestDaoImpl requestDao;

    public RequestEntryQuery(RequestDaoImpl requestDaoImpl, RoomSQLiteQuery query) {
        this.requestDao = requestDaoImpl;
        this.query = query;
    }

    /**
     * With repeat true the seven assignments run twice.
     */
    public static void initColumnNames(boolean repeat) {
        if (repeat) {
            initColumnNames(false);
        }
        idColumn = AccessController.decodeString("");
        pathColumn = AccessController.decodeString("");
        nameColumn = AccessController.decodeString("");
        bodyColumn = AccessController.decodeString("");
        timestampColumn = AccessController.decodeString("");
        retryColumn = AccessController.decodeString("");
        typeColumn = AccessController.decodeString("");
    }

    @Override
    public RequestEntry call() {
        RoomDatabase roomDatabase = this.requestDao.database;
        Cursor c = DBUtil.query(roomDatabase, this.query, false, null);
        try {
            RequestEntry requestEntry = null;
            // Lookups happen before moveToFirst, so a missing column throws even when the result
            // is empty.
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(c, idColumn);
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(c, nameColumn);
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(c, pathColumn);
            int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(c, bodyColumn);
            int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(c, timestampColumn);
            int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(c, typeColumn);
            int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(c, retryColumn);
            // Rows after the first are ignored.
            if (c.moveToFirst()) {
                // Each argument takes its column by looked-up index, so reordering the select list
                // is harmless but renaming a column is not. The fourth argument is the only one
                // that may be null.
                requestEntry = new RequestEntry(c.getLong(columnIndexOrThrow), c.getString(columnIndexOrThrow2), c.getString(columnIndexOrThrow3), c.isNull(columnIndexOrThrow4) ? null : c.getString(columnIndexOrThrow4), c.getLong(columnIndexOrThrow5), c.getString(columnIndexOrThrow6), c.getInt(columnIndexOrThrow7));
            }
            return requestEntry;
        } finally {
            c.close();
            this.query.release();
        }
    }
}
