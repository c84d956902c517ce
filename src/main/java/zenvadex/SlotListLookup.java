/*
 * Runs a prepared Room query and maps every row of the result to a Slot, returning them as a list.
 * Column positions are looked up by name once, before the row loop. The seven column names are
 * computed by StringQuery.decodeString in the static initializer. The finally block closes the
 * cursor and releases the RoomSQLiteQuery whether mapping succeeds or throws.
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

class SlotListLookup implements Callable<List<Slot>> {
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
        dataColumn = StringQuery.decodeString("");
        keyColumn = StringQuery.decodeString("");
        versionColumn = StringQuery.decodeString("");
        slotIdColumn = StringQuery.decodeString("");
        labelColumn = StringQuery.decodeString("");
        nameColumn = StringQuery.decodeString("");
        updatedColumn = StringQuery.decodeString("");
    }

    public SlotListLookup(SlotDaoImpl dao, RoomSQLiteQuery roomSQLiteQuery) {
        this.database = dao;
        this.query = roomSQLiteQuery;
    }

    @Override
    public List<Slot> call() {
        String str;
        String str2;
        // Uses the database held by the owning DAO, with no cancellation signal.
        Cursor query = DBUtil.query(this.database.database, this.query, false, null);
        try {
            // getColumnIndexOrThrow fails when a name is absent from the result, so a mismatch
            // between the query and these names surfaces before any row is read.
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, slotIdColumn);
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, nameColumn);
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, labelColumn);
            int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, versionColumn);
            int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, dataColumn);
            int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query, keyColumn);
            int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(query, updatedColumn);
            // Sizing the list to the row count avoids growth inside the loop. An empty result
            // yields an empty list, not null.
            ArrayList arrayList = new ArrayList(query.getCount());
            while (query.moveToNext()) {
                // The id and name columns are read without a null check. The label, data, key and
                // updated columns become null when they hold SQL NULL, and version is read with
                // getInt.
                String string = query.getString(columnIndexOrThrow);
                String string2 = query.getString(columnIndexOrThrow2);
                if (query.isNull(columnIndexOrThrow3)) {
                    str = null;
                } else {
                    str = query.getString(columnIndexOrThrow3);
                }
                int i = query.getInt(columnIndexOrThrow4);
                if (query.isNull(columnIndexOrThrow5)) {
                    str2 = null;
                } else {
                    str2 = query.getString(columnIndexOrThrow5);
                }
                // The constructor arguments follow the index order: id, name, label, version,
                // data, key, updated.
                arrayList.add(new Slot(string, string2, str, i, str2, query.isNull(columnIndexOrThrow6) ? null : query.getString(columnIndexOrThrow6), query.isNull(columnIndexOrThrow7) ? null : query.getString(columnIndexOrThrow7)));
            }
            return arrayList;
        } finally {
            // After release, Room may reuse the query object, so it must not be touched after this
            // point.
            query.close();
            this.query.release();
        }
    }
}
