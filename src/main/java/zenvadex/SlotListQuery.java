/*
 * Executes a prepared Room query and converts each result row into a Slot, collecting them in a
 * list. It uses the same column mapping as SlotListLookup but writes each row in one expression.
 * Column indexes are resolved by name before iterating, and the cursor and query are always
 * released in finally.
 */
package zenvadex;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.netflix.nfgsdk.internal.zenvadex.db.Slot;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

class SlotListQuery implements Callable<List<Slot>> {
    static String updatedColumn;
    static String labelColumn;
    static String keyColumn;
    static String nameColumn;
    static String dataColumn;
    static String slotIdColumn;
    static String versionColumn;

    final SlotDaoImpl database;
    final RoomSQLiteQuery query;

    static {
        initSql(false);
    }

    public static void initSql(boolean resetting) {
        if (resetting) {
            initSql(false);
        }
        versionColumn = StringQuery.decodeString("");
        updatedColumn = StringQuery.decodeString("");
        dataColumn = StringQuery.decodeString("");
        nameColumn = StringQuery.decodeString("");
        labelColumn = StringQuery.decodeString("");
        keyColumn = StringQuery.decodeString("");
        slotIdColumn = StringQuery.decodeString("");
    }

    public SlotListQuery(SlotDaoImpl dao, RoomSQLiteQuery roomSQLiteQuery) {
        this.database = dao;
        this.query = roomSQLiteQuery;
    }

    @Override
    public List<Slot> call() {
        // Uses the owning DAO's database, without a cancellation signal.
        Cursor query = DBUtil.query(this.database.database, this.query, false, null);
        try {
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, slotIdColumn);
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, nameColumn);
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, labelColumn);
            int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, versionColumn);
            int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, dataColumn);
            int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query, keyColumn);
            int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(query, updatedColumn);
            // Sized from the row count, so no growth is needed; no rows gives an empty list.
            ArrayList arrayList = new ArrayList(query.getCount());
            while (query.moveToNext()) {
                // Only the first, second and fourth columns are read without a null check. The
                // other four map SQL NULL to null before the Slot is built.
                arrayList.add(new Slot(query.getString(columnIndexOrThrow), query.getString(columnIndexOrThrow2), query.isNull(columnIndexOrThrow3) ? null : query.getString(columnIndexOrThrow3), query.getInt(columnIndexOrThrow4), query.isNull(columnIndexOrThrow5) ? null : query.getString(columnIndexOrThrow5), query.isNull(columnIndexOrThrow6) ? null : query.getString(columnIndexOrThrow6), query.isNull(columnIndexOrThrow7) ? null : query.getString(columnIndexOrThrow7)));
            }
            return arrayList;
        } finally {
            // Closing the cursor first and then releasing the query returns the RoomSQLiteQuery to
            // Room even when a column lookup throws.
            query.close();
            this.query.release();
        }
    }
}
