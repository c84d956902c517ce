/*
 * Runs a prepared Room query and maps the first cursor row to a Slot, or null when the result has
 * no rows. Column names come from static fields set by initColumnNames at class load. The sixth
 * column takes a longer path when it is NULL: a guard driven by the shared static guardValue runs
 * before that field is set to null. The cursor and the query are released in a finally block on
 * every exit.
 */
package zenvadex;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.netflix.nfgsdk.internal.zenvadex.db.Slot;

import java.util.concurrent.Callable;

class QuerySlotGuardedCallable implements Callable<Slot> {
    /**
     * Public, static and mutable, so every instance and thread shares it, and any write decides
     * whether the NULL-sixth-column branch enters the guard.
     */
    public static int guardValue = 2427;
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
        // Sets the column names when the class loads, before any call can use them.
        initColumnNames(false);
    }

    public QuerySlotGuardedCallable(SlotDaoImpl dao, RoomSQLiteQuery roomsqlitequery) {
        this.dao = dao;
        this.roomQuery = roomsqlitequery;
    }

    /**
     * True makes a nested call with false first, then repeats all seven assignments.
     */
    public static void initColumnNames(boolean z) {
        if (z) {
            initColumnNames(false);
        }
        columnTwo = StringQuery.decodeString("");
        columnFive = StringQuery.decodeString("");
        columnSix = StringQuery.decodeString("");
        columnSeven = StringQuery.decodeString("");
        columnOne = StringQuery.decodeString("");
        columnThree = StringQuery.decodeString("");
        columnFour = StringQuery.decodeString("");
    }

    @Override
    public Slot call() {
        // Left without an initializer; each branch below assigns it exactly once before the
        // return.
        Slot slot;
        // The query runs without a copied cursor and without a cancellation signal.
        Cursor query = DBUtil.query(this.dao.database, this.roomQuery, false, null);
        try {
            // Each lookup throws if its column is missing, before the row count is checked, so
            // even an empty result needs all seven columns.
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, columnOne);
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, columnTwo);
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, columnThree);
            int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, columnFour);
            int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, columnFive);
            int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query, columnSix);
            int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(query, columnSeven);
            if (query.moveToFirst()) {
                // The first two strings are read without a null check, while the third and fifth
                // fall back to null.
                String string = query.getString(columnIndexOrThrow);
                String string2 = query.getString(columnIndexOrThrow2);
                String string3 = query.isNull(columnIndexOrThrow3) ? null : query.getString(columnIndexOrThrow3);
                // No null check: on Android cursors a NULL integer reads as 0.
                int i = query.getInt(columnIndexOrThrow4);
                String string4 = query.isNull(columnIndexOrThrow5) ? null : query.getString(columnIndexOrThrow5);
                String string5;
                // A non-NULL sixth column is read directly and skips the guard entirely.
                if (!query.isNull(columnIndexOrThrow6)) {
                    string5 = query.getString(columnIndexOrThrow6);
                } else {
                    // Opaque guard: only entered once guardValue has been lowered below its initial value
                    if (guardValue <= 2426) {
                        guardLoop:
                        while (true) {
                            int current = guardValue;
                            switch (current + 91) {
                                case 15:
                                    guardValue = (current % 58) ^ 3219;
                                    break guardLoop;
                                case 139:
                                    while (true) {
                                        guardValue *= 8505;
                                    }
                                case 221:
                                    while (true) {
                                        guardValue = guardValue * 490 % 3;
                                    }
                                default:
                                    break;
                            }
                        }
                    }
                    // On the path that reaches this line, a NULL sixth column becomes a null
                    // argument to the constructor.
                    string5 = null;
                }
                // The seventh column is null-checked inline, in the same way as the third and
                // fifth.
                slot = new Slot(string, string2, string3, i, string4, string5, !query.isNull(columnIndexOrThrow7) ? query.getString(columnIndexOrThrow7) : null);
            } else {
                // An empty result gives null, so callers must handle a missing Slot.
                slot = null;
            }
            return slot;
        } finally {
            query.close();
            // Release returns the query to Room's pool, so each instance supports one call.
            this.roomQuery.release();
        }
    }
}
