/*
 * Runs a Room query and turns the first column of its first row into a Boolean, where any nonzero
 * integer is true and an empty result is false. The cursor is closed and the query released in a
 * finally block, so the query is freed after this one call.
 */
package app.achievements.query;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import java.util.concurrent.Callable;

class AchievementExistsQuery implements Callable<Boolean> {
  final AchievementDatabase2 owner;

  final RoomSQLiteQuery query;
  public AchievementExistsQuery(AchievementDatabase2 owner, RoomSQLiteQuery query) {
    this.owner = owner;
    this.query = query;
  }

  @Override
  public Boolean call() {
    RoomDatabase database = owner.database;
    Cursor cursor = DBUtil.query(database, query, false, null);
    try {
      Boolean exists = null;
      if (cursor.moveToFirst()) {
        // For example, a first row holding 3 gives true and one holding 0 gives false.
        boolean result = cursor.getInt(0) != 0;
        exists = result;
      } else {
        exists = false;
      }
      return exists;
    } finally {
      cursor.close();
      query.release();
    }
  }
}
