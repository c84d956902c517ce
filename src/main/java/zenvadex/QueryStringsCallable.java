/*
 * Runs a prepared Room query and collects the first column of every row into a list of strings,
 * then closes the cursor and releases the query.
 */
package zenvadex;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

class QueryStringsCallable implements Callable<List<String>> {
    final RoomSQLiteQuery roomQuery;
    final SlotDaoImpl dao;

    public QueryStringsCallable(SlotDaoImpl dao, RoomSQLiteQuery roomsqlitequery) {
        this.dao = dao;
        this.roomQuery = roomsqlitequery;
    }

    @Override
    public List<String> call() {
        Cursor query = DBUtil.query(this.dao.database, this.roomQuery, false, null);
        try {
            // Sizing the list by the row count avoids regrowth; an empty result returns an empty
            // list, not null.
            ArrayList arrayList = new ArrayList(query.getCount());
            while (query.moveToNext()) {
                // Column 0 is read without a null check, so the list can hold nulls.
                arrayList.add(query.getString(0));
            }
            return arrayList;
        } finally {
            query.close();
            this.roomQuery.release();
        }
    }
}
