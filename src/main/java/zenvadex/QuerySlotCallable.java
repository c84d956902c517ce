/*
 * Runs a prepared Room query and turns the first row of the cursor into a Slot, or null when no
 * row comes back. Seven column names are decoded into static fields by initColumnNames when the
 * class loads, and call resolves each of them to an index before it reads. The cursor is closed
 * and the query released in a finally block, so this also happens when mapping throws.
 */
package zenvadex;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.netflix.nfgsdk.internal.zenvadex.db.Slot;

import java.util.concurrent.Callable;

class QuerySlotCallable implements Callable<Slot> {
    final RoomSQLiteQuery roomQuery;
    final SlotDaoImpl dao;

    static String columnFive;
    static String columnFour;
    static String columnOne;
    static String columnSeven;
    static String columnSix;
    static String columnThree;
    static String columnTwo;

    static {
        // Runs at class load, so the column names exist before call first uses them.
        initColumnNames(false);
    }

    public QuerySlotCallable(SlotDaoImpl dao, RoomSQLiteQuery roomsqlitequery) {
        this.dao = dao;
        this.roomQuery = roomsqlitequery;
    }

    /**
     * With true, a nested call with false runs first and then all seven fields are assigned again;
     * the order of the assignments has no effect on the mapping.
     */
    public static void initColumnNames(boolean z) {
        if (z) {
            initColumnNames(false);
        }
        columnOne = StringQuery.decodeString("");
        columnSeven = StringQuery.decodeString("");
        columnSix = StringQuery.decodeString("");
        columnTwo = StringQuery.decodeString("");
        columnFive = StringQuery.decodeString("");
        columnThree = StringQuery.decodeString("");
        columnFour = StringQuery.decodeString("");
    }

    @Override
    public Slot call() {
        Slot slot = null;
        // The false and null arguments mean no cursor copy and no cancellation signal.
        Cursor query = DBUtil.query(this.dao.database, this.roomQuery, false, null);
        try {
            // The lookup throws when a name is missing from the result, which fails the call
            // before any row is checked.
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, columnOne);
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, columnTwo);
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, columnThree);
            int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, columnFour);
            int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, columnFive);
            int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query, columnSix);
            int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(query, columnSeven);
            // A result with no rows leaves slot null; with several rows, only the first is read.
            if (query.moveToFirst()) {
                String string = query.getString(columnIndexOrThrow);
                String string2 = query.getString(columnIndexOrThrow2);
                String string3 = query.isNull(columnIndexOrThrow3) ? null : query.getString(columnIndexOrThrow3);
                // Read without a null check, so a NULL here becomes 0 on Android cursors.
                int i = query.getInt(columnIndexOrThrow4);
                String string4 = query.isNull(columnIndexOrThrow5) ? null : query.getString(columnIndexOrThrow5);
                String string5 = query.isNull(columnIndexOrThrow6) ? null : query.getString(columnIndexOrThrow6);
                String string6 = null;
                if (!query.isNull(columnIndexOrThrow7)) {
                    string6 = query.getString(columnIndexOrThrow7);
                }
                slot = new Slot(string, string2, string3, i, string4, string5, string6);
            }
            return slot;
        } finally {
            query.close();
            // After release the query object is back in Room's pool, so one instance serves a
            // single call.
            this.roomQuery.release();
        }
    }
}
