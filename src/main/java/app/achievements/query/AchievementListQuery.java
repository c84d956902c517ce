/*
 * Maps every row of a Room query into a list of AchievementEntry objects, using column names the
 * static initializer assigns through initStrings. call() only closes its cursor and keeps the
 * RoomSQLiteQuery alive, so the same instance can run the query again; the query is released from
 * finalize(). Nullable text and number columns become null, the category is read as an enum
 * ordinal and the status goes through AchievementStatusConverter.
 */
package app.achievements.query;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.netflix.games.progression.achievements.db.AchievementEntry;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

class AchievementListQuery implements Callable<List<AchievementEntry>> {
  final RoomSQLiteQuery query;
  final AchievementDatabase2 owner;

  public AchievementListQuery(AchievementDatabase2 owner, RoomSQLiteQuery query) {
    this.owner = owner;
    this.query = query;
  }

  static {
    // Assigns every column name at class load so call() never looks up an unassigned name.
    initStrings(false);
  }

  // Decodes the column names and the error message used by call().
  public static void initStrings(boolean recall) {
    // With recall true the assignments happen twice, the nested pass with false and then this one;
    // with false they happen once.
    if (recall) {
      initStrings(false);
    }

    progressColumn = CountQuery.xorWithTable("");
    targetColumn = CountQuery.xorWithTable("");
    descriptionColumn = CountQuery.xorWithTable("");
    timestampColumn = CountQuery.xorWithTable("");
    sortOrderColumn = CountQuery.xorWithTable("");
    subtitleColumn = CountQuery.xorWithTable("");
    nullStatusMessage = CountQuery.xorWithTable("");
    idColumn = CountQuery.xorWithTable("");
    titleColumn = CountQuery.xorWithTable("");
    stageColumn = CountQuery.xorWithTable("");
    pointsColumn = CountQuery.xorWithTable("");
    categoryColumn = CountQuery.xorWithTable("");
    extraColumn = CountQuery.xorWithTable("");
    statusColumn = CountQuery.xorWithTable("");
    iconUrlColumn = CountQuery.xorWithTable("");
    rankColumn = CountQuery.xorWithTable("");
    flagsColumn = CountQuery.xorWithTable("");
    createdColumn = CountQuery.xorWithTable("");
  }

  /**
   * Names used by call() to find columns plus the message for an unmapped status; all are set only
   * in initStrings.
   */
  static String nullStatusMessage;
  static String idColumn;
  static String titleColumn;
  static String stageColumn;
  static String pointsColumn;
  static String categoryColumn;
  static String extraColumn;
  static String statusColumn;
  static String iconUrlColumn;
  static String targetColumn;
  static String descriptionColumn;
  static String progressColumn;
  static String timestampColumn;
  static String sortOrderColumn;
  static String subtitleColumn;
  static String createdColumn;
  static String rankColumn;
  static String flagsColumn;

  @Override
  public List<AchievementEntry> call() {
    Cursor cursor = DBUtil.query(owner.database, query, false, null);
    try {
      // Each lookup throws IllegalArgumentException if its column is absent, so the failure comes
      // before any entry is built.
      int achievementIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, idColumn);
      int titleIndex = CursorUtil.getColumnIndexOrThrow(cursor, titleColumn);
      int descriptionIndex = CursorUtil.getColumnIndexOrThrow(cursor, descriptionColumn);
      int iconUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, iconUrlColumn);
      int subtitleIndex = CursorUtil.getColumnIndexOrThrow(cursor, subtitleColumn);
      int pointsIndex = CursorUtil.getColumnIndexOrThrow(cursor, pointsColumn);
      int createdIndex = CursorUtil.getColumnIndexOrThrow(cursor, createdColumn);
      int stageIndex = CursorUtil.getColumnIndexOrThrow(cursor, stageColumn);
      int progressIndex = CursorUtil.getColumnIndexOrThrow(cursor, progressColumn);
      int targetIndex = CursorUtil.getColumnIndexOrThrow(cursor, targetColumn);
      int categoryIndex = CursorUtil.getColumnIndexOrThrow(cursor, categoryColumn);
      int extraIndex = CursorUtil.getColumnIndexOrThrow(cursor, extraColumn);
      int timestampIndex = CursorUtil.getColumnIndexOrThrow(cursor, timestampColumn);
      int statusIndex = CursorUtil.getColumnIndexOrThrow(cursor, statusColumn);
      int rankIndex = CursorUtil.getColumnIndexOrThrow(cursor, rankColumn);
      int sortOrderIndex = CursorUtil.getColumnIndexOrThrow(cursor, sortOrderColumn);
      int flagsIndex = CursorUtil.getColumnIndexOrThrow(cursor, flagsColumn);
      // Capacity comes from the row count; with no rows the loop is skipped and an empty list is
      // returned.
      List<AchievementEntry> entries = new ArrayList<>(cursor.getCount());
      while (cursor.moveToNext()) {
        String id = cursor.getString(achievementIdIndex);
        String title = cursor.getString(titleIndex);
        // Each nullable column is checked with isNull first, so a NULL becomes null rather than a
        // converted default.
        String description = cursor.isNull(descriptionIndex) ? null : cursor.getString(descriptionIndex);
        String iconUrl = cursor.isNull(iconUrlIndex) ? null : cursor.getString(iconUrlIndex);
        String subtitle = cursor.isNull(subtitleIndex) ? null : cursor.getString(subtitleIndex);
        String points = cursor.isNull(pointsIndex) ? null : cursor.getString(pointsIndex);
        String created = cursor.isNull(createdIndex) ? null : cursor.getString(createdIndex);
        Long stage = cursor.isNull(stageIndex) ? null : cursor.getLong(stageIndex);
        Long progress = cursor.isNull(progressIndex) ? null : cursor.getLong(progressIndex);
        Long target = cursor.isNull(targetIndex) ? null : cursor.getLong(targetIndex);
        // The stored integer indexes values() directly; for example 0 picks the first constant,
        // and an out-of-range value throws ArrayIndexOutOfBoundsException.
        AchievementCategory category = AchievementCategory.values()[cursor.getInt(categoryIndex)];
        String extra = cursor.isNull(extraIndex) ? null : cursor.getString(extraIndex);
        long timestamp = cursor.getLong(timestampIndex);
        // A null from the converter aborts the whole read with IllegalStateException, so one bad
        // status row discards all rows read so far.
        AchievementStatus2 achievementStatus = AchievementStatusConverter.fromValue(cursor.getInt(statusIndex));
        if (achievementStatus == null) {
          throw new IllegalStateException(nullStatusMessage);
        }

        int rank = cursor.getInt(rankIndex);
        int sortOrder = cursor.getInt(sortOrderIndex);
        int flags = cursor.getInt(flagsIndex);
        // Arguments are positional, and their order must match the seventeen-parameter
        // AchievementEntry constructor.
        AchievementEntry entry = new AchievementEntry(id, title, description, iconUrl, subtitle, points,
            created, stage, progress, target, category, extra, timestamp,
            achievementStatus, rank, sortOrder, flags);
        entries.add(entry);
      }
      return entries;
    } finally {
      // Only the cursor is closed here; the query is left unreleased so that later calls can run
      // it again.
      cursor.close();
    }
  }

  @Override
  public void finalize() {
    // Returns the query to Room only when this object is finalized, which ends its use by call().
    query.release();
  }
}
