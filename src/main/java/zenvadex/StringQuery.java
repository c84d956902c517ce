/*
 * Holds two separate helpers. One is a Callable that runs a Room query and returns the first
 * column of the first row as a string. The other is the static decodeString, which the other
 * classes in this package call to produce their SQL and column names.
 */
package zenvadex;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import java.util.concurrent.Callable;

class StringQuery implements Callable<String> {
    final SlotDaoImpl database;
    final RoomSQLiteQuery query;
    public static char[] keyTable;

    public StringQuery(SlotDaoImpl dao, RoomSQLiteQuery roomSQLiteQuery) {
        this.database = dao;
        this.query = roomSQLiteQuery;
    }

    // XORs each char with a lazily generated key table.
    public static String decodeString(String in) {
        // The table is built on first use and then kept. It has 32767 entries, each in 0..62
        // because the running value is a non-negative sum taken modulo 63. Inputs longer than
        // 32767 characters would index past it. Applying the function twice returns the original
        // text, since XOR undoes itself.
        if (keyTable == null) {
            keyTable = new char[Short.MAX_VALUE];
            int max = 3;
            for (int idx_1 = 0; idx_1 < 32767; idx_1++) {
                max = (max + (max ^ idx_1) + 11) % 63;
                keyTable[idx_1] = (char) max;
            }
        }
        char[] buildedChars = new char[in.length()];
        char[] inputChars = in.toCharArray();
        for (int idx_2 = 0; idx_2 < in.length(); idx_2++) {
            buildedChars[idx_2] += inputChars[idx_2] ^ keyTable[idx_2];
        }

        return new String(buildedChars);
    }

    @Override
    public String call() {
        Cursor rawQuery = DBUtil.query(this.database.database, this.query, false, null);
        try {
            // Returns null both when the result has no rows and when the first column of the first
            // row is SQL NULL.
            return !rawQuery.moveToFirst() || rawQuery.isNull(0) ? null : rawQuery.getString(0);
        } finally {
            // Runs even when the read throws, so the cursor is closed and the query handed back to
            // Room.
            rawQuery.close();
            this.query.release();
        }
    }
}
