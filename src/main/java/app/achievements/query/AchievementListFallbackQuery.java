/*
 * Reads every row of a Room query into a list of AchievementEntry objects, finding each column by
 * a name held in a static field. The static initializer fills those names through initStrings
 * before call() can run. call() then resolves all seventeen column indexes once, walks the cursor
 * and maps NULL in the nullable columns to null. The cursor is closed and the query released in a
 * finally block on both return and exception, so each instance serves a single run.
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

class AchievementListFallbackQuery implements Callable<List<AchievementEntry>> {
  final RoomSQLiteQuery query;
  final AchievementDatabase2 owner;

  public AchievementListFallbackQuery(AchievementDatabase2 owner, RoomSQLiteQuery query) {
    this.owner = owner;
    this.query = query;
  }

  /**
   * Column names and the status error message are assigned only in initStrings, and call() reads
   * them on every run.
   */
  static String rankColumn;
  static String pointsColumn;

  static String descriptionColumn;
  static String iconUrlColumn;
  static String categoryColumn;
  static String titleColumn;
  static String stageColumn;

  static String nullStatusMessage;
  static String progressColumn;
  static String createdColumn;
  static String sortOrderColumn;

  static String targetColumn;
  static String extraColumn;
  static String idColumn;

  static {
    // Runs once when the class loads, so every name is assigned before any call() can look columns
    // up.
    initStrings(false);
  }

  // Decodes the column names and the error message used by call().
  public static void initStrings(boolean recall) {
    // With recall true the assignments run twice, first in the nested call with false and then
    // here; with false they run once.
    if (recall) {
      initStrings(false);
    }

    sortOrderColumn = CountQuery.xorWithTable("");
    targetColumn = CountQuery.xorWithTable("");
    extraColumn = CountQuery.xorWithTable("");
    idColumn = CountQuery.xorWithTable("");
    subtitleColumn = CountQuery.xorWithTable("");
    rankColumn = CountQuery.xorWithTable("");
    nullStatusMessage = CountQuery.xorWithTable("");
    progressColumn = CountQuery.xorWithTable("");
    createdColumn = CountQuery.xorWithTable("");
    iconUrlColumn = CountQuery.xorWithTable("");
    titleColumn = CountQuery.xorWithTable("");
    statusColumn = CountQuery.xorWithTable("");
    categoryColumn = CountQuery.xorWithTable("");
    flagsColumn = CountQuery.xorWithTable("");
    pointsColumn = CountQuery.xorWithTable("");
    descriptionColumn = CountQuery.xorWithTable("");
    stageColumn = CountQuery.xorWithTable("");
    timestampColumn = CountQuery.xorWithTable("");
  }

  static String timestampColumn;
  static String statusColumn;
  static String flagsColumn;
  static String subtitleColumn;
  /**
   * Public and mutable, and read or changed only in the branch taken for a NULL description. At
   * its start value, 9901 ^ 0x26ad is 0 because 0x26ad equals 9901, so that branch is skipped and
   * description simply becomes null.
   */
  public static int flowGuard = 9901;

  @Override
  public List<AchievementEntry> call() {
    Cursor cursor = DBUtil.query(owner.database, query, false, null);
    try {
      // getColumnIndexOrThrow throws IllegalArgumentException when a name is absent from the
      // result set, so a missing column fails before any row is read.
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
      // Sizes the list from the row count up front; an empty result skips the loop and returns an
      // empty list, never null.
      List<AchievementEntry> entries = new ArrayList<>(cursor.getCount());
      while (cursor.moveToNext()) {
        String id = cursor.getString(achievementIdIndex);
        String title = cursor.getString(titleIndex);
        String description;
        if (cursor.isNull(descriptionIndex)) {
          // Guard branch: never entered while flowGuard keeps its initial value.
          if ((flowGuard ^ 0x26ad) != 0) {
            while (true) {
              int guard = flowGuard;
              int shifted = guard + 39;
              if (shifted != 78) {
                if (shifted != 130) {
                  continue;
                }
                while (true) {
                  flowGuard ^= 0x10ca;
                }
              }
              while (true) {
                flowGuard = flowGuard % 103 + guard;
              }
            }
          }
          description = null;
        } else {
          description = cursor.getString(descriptionIndex);
        }

        String iconUrl = cursor.isNull(iconUrlIndex) ? null : cursor.getString(iconUrlIndex);
        String subtitle = cursor.isNull(subtitleIndex) ? null : cursor.getString(subtitleIndex);
        String points = cursor.isNull(pointsIndex) ? null : cursor.getString(pointsIndex);
        String created = cursor.isNull(createdIndex) ? null : cursor.getString(createdIndex);
        // Boxed Long keeps a NULL stage, progress or target distinct from a stored 0.
        Long stage = cursor.isNull(stageIndex) ? null : cursor.getLong(stageIndex);
        Long progress = cursor.isNull(progressIndex) ? null : cursor.getLong(progressIndex);
        Long target = cursor.isNull(targetIndex) ? null : cursor.getLong(targetIndex);
        // The category is stored as an enum ordinal, so 2 picks the third constant, and a value
        // outside 0 to values().length - 1 throws ArrayIndexOutOfBoundsException.
        AchievementCategory category = AchievementCategory.values()[cursor.getInt(categoryIndex)];
        String extra = cursor.isNull(extraIndex) ? null : cursor.getString(extraIndex);
        long timestamp = cursor.getLong(timestampIndex);
        // If the converter gives null for the stored integer, the whole call ends with
        // IllegalStateException and no partial list is returned.
        AchievementStatus2 achievementStatus = AchievementStatusConverter.fromValue(cursor.getInt(statusIndex));
        if (achievementStatus == null) {
          throw new IllegalStateException(nullStatusMessage);
        }

        int rank = cursor.getInt(rankIndex);
        int sortOrder = cursor.getInt(sortOrderIndex);
        int flags = cursor.getInt(flagsIndex);
        // All seventeen values are passed by position, so their order must match the
        // AchievementEntry constructor's parameters.
        AchievementEntry entry = new AchievementEntry(id, title, description, iconUrl, subtitle, points,
            created, stage, progress, target, category, extra, timestamp,
            achievementStatus, rank, sortOrder, flags);
        entries.add(entry);
      }
      return entries;
    } finally {
      cursor.close();
      // Releasing here frees the query after a single run, whether rows were mapped or an
      // exception was thrown.
      query.release();
    }
  }
}
