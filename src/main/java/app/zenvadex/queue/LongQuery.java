/*
 * Runs a prepared Room query and reads one long from it. Afterwards it closes the cursor and
 * returns the query to Room's pool, so an instance serves a single call.
 */
package app.zenvadex.queue;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import java.util.concurrent.Callable;

class LongQuery implements Callable<Long> {
    final RoomSQLiteQuery query;

    final RequestDaoImpl requestDao;

    public LongQuery(RequestDaoImpl requestDaoImpl, RoomSQLiteQuery query) {
        this.requestDao = requestDaoImpl;
        this.query = query;
    }

    // Returns the first column of the first row, or 0 when there is no row.
    @Override
    public Long call() {
        RoomDatabase roomDatabase = this.requestDao.database;
        Cursor c = DBUtil.query(roomDatabase, this.query, false, null);
        try {
            // Only the first row's first column is read; extra rows and columns are ignored.
            return Long.valueOf(c.moveToFirst() ? c.getLong(0) : 0);
        } finally {
            c.close();
            this.query.release();
        }
    }
}
