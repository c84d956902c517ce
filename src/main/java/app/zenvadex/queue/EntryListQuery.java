/*
 * Runs a prepared Room query and maps every row to a QueueKey, closing the cursor and releasing
 * the query whether or not mapping succeeds.
 */
package app.zenvadex.queue;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

class EntryListQuery implements Callable<List<QueueKey>> {
    final RoomSQLiteQuery query;

    final RequestDaoImpl requestDao;

    public EntryListQuery(RequestDaoImpl requestDaoImpl, RoomSQLiteQuery query) {
        this.requestDao = requestDaoImpl;
        this.query = query;
    }

    @Override
    public List<QueueKey> call() {
        RoomDatabase roomDatabase = this.requestDao.database;
        Cursor c = DBUtil.query(roomDatabase, this.query, false, null);
        try {
            // The list is presized to the row count; an empty result yields an empty list, never
            // null.
            ArrayList arrayList = new ArrayList(c.getCount());
            while (c.moveToNext()) {
                // Columns are read by position 0, 3 (as int), 1 and 2, in that constructor order,
                // so the query's select list must match these positions.
                arrayList.add(new QueueKey(c.getString(0), c.getInt(3), c.getString(1), c.getString(2)));
            }
            return arrayList;
        } finally {
            c.close();
            // release returns the query to Room's pool, so each instance should be called only
            // once.
            this.query.release();
        }
    }
}
