/*
 * Runs a prepared Room query and turns every result row into an AchievementEntry built from
 * seventeen columns whose names are held in static fields. The static block fills those names
 * through CountQuery.xorWithTable when the class loads, so they are set before call() looks any
 * column up. call() resolves each name to an index once, walks the rows, and converts the category
 * and status integers to enums. The cursor is closed inside call(), but the RoomSQLiteQuery is
 * released only in finalize().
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

/**
 * The query is not released after call(), so the same instance can run call() again until it is
 * garbage-collected.
 */
class AchievementEntryListQuery implements Callable<List<AchievementEntry>> {
  static {
    initColumnNames(false);
  }

  final RoomSQLiteQuery sqlQuery;

  final AchievementDatabase2 database;

  public AchievementEntryListQuery(AchievementDatabase2 achievementDatabase2, RoomSQLiteQuery sqLiteQuery) {
    database = achievementDatabase2;
    sqlQuery = sqLiteQuery;
  }


  static String columnName15;static String columnName13;static String columnName8;
  static String columnName17;static String columnName16;static String columnName11;
  static String columnName10;static String columnName6;static String columnName9;
  static String columnName12;static String columnName4;static String columnName1;
  static String columnName14;static String missingTierMessage;static String columnName5;
  static String columnName2;static String columnName3;static String columnName7;
  /**
   * Passing true runs the assignments twice, once in the nested call with false and once here.
   * Both passes store the same values because xorWithTable depends only on its argument and a
   * table built the same way each time.
   */
  public static void initColumnNames(boolean bl){
    if(bl) initColumnNames(false);
    columnName6 = CountQuery.xorWithTable("");
    columnName3 = CountQuery.xorWithTable("");
    columnName11 = CountQuery.xorWithTable("");
    columnName16 = CountQuery.xorWithTable("");
    columnName13 = CountQuery.xorWithTable("");
    columnName17 = CountQuery.xorWithTable("");
    columnName9 = CountQuery.xorWithTable("");
    columnName5 = CountQuery.xorWithTable("");
    columnName4 = CountQuery.xorWithTable("");
    columnName7 = CountQuery.xorWithTable("");
    missingTierMessage = CountQuery.xorWithTable("");
    columnName2 = CountQuery.xorWithTable("");
    columnName10 = CountQuery.xorWithTable("");
    columnName1 = CountQuery.xorWithTable("");
    columnName15 = CountQuery.xorWithTable("");
    columnName8 = CountQuery.xorWithTable("");
    columnName14 = CountQuery.xorWithTable("");
    columnName12 = CountQuery.xorWithTable("");
  }


  public List<AchievementEntry> call() {
    final Cursor cursor = DBUtil.query(database.database, sqlQuery, false, null);
    try {
      // Each lookup throws IllegalArgumentException if the result set lacks the named column.
      // Because this happens inside try, the finally block still closes the cursor.
      final int titleColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, columnName1);
      final int demoAchievementIdColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, columnName2);
      final int achievementDataIndex = CursorUtil.getColumnIndexOrThrow(cursor, columnName3);
      final int iconUrlUnlockedIndex = CursorUtil.getColumnIndexOrThrow(cursor, columnName4);
      final int iconUrlLockedIndex = CursorUtil.getColumnIndexOrThrow(cursor, columnName5);
      final int descriptionIndex = CursorUtil.getColumnIndexOrThrow(cursor, columnName6);
      final int achievementTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, columnName7);
      final int extensionTimeColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, columnName8);
      final int dataVersionColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, columnName9);
      final int idColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, columnName10);
      final int categoryIntegerColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, columnName11);
      final int earnedDateColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, columnName12);
      final int descriptionTextColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, columnName13);
      final int statusIntegerColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, columnName14);
      final int itemsCountColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, columnName15);
      final int nextThresholdColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, columnName16);
      final int tierNumberColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, columnName17);
      // The list is presized to the row count. An empty result skips the loop and returns an empty
      // list.
      List<AchievementEntry> achievementEntryList = new ArrayList<>(cursor.getCount());
      while (cursor.moveToNext()) {
        // The first two columns are read without an isNull check. The nullable text columns below
        // turn SQL NULL into null explicitly.
        final  String title = cursor.getString(titleColumnIndex);
        final String demoAchievementId = cursor.getString(demoAchievementIdColumnIndex);
        final String achievementData = cursor.isNull(achievementDataIndex) ? null : cursor.getString(achievementDataIndex);
        final String iconUrlUnlocked = cursor.isNull(iconUrlUnlockedIndex) ? null : cursor.getString(iconUrlUnlockedIndex);
        final String iconUrlLocked = cursor.isNull(iconUrlLockedIndex) ? null : cursor.getString(iconUrlLockedIndex);
        final String description = cursor.isNull(descriptionIndex) ? null : cursor.getString(descriptionIndex);
        final String achievementType = cursor.isNull(achievementTypeIndex) ? null : cursor.getString(achievementTypeIndex);
        // getLong returns a primitive and cannot express NULL, so the isNull test keeps a missing
        // value as a null Long rather than a number.
        final Long extensionTime = cursor.isNull(extensionTimeColumnIndex) ? null : cursor.getLong(extensionTimeColumnIndex);
        final Long dataVersion = cursor.isNull(dataVersionColumnIndex) ? null : cursor.getLong(dataVersionColumnIndex);
        final Long achievementIdSuffix = cursor.isNull(idColumnIndex) ? null : cursor.getLong(idColumnIndex);

        final int categoryInteger = cursor.getInt(categoryIntegerColumnIndex);
        // The result of getClass() is discarded. The call only throws NullPointerException if
        // converters is null, before the enum is looked up.
        database.converters.getClass();
        // The stored integer is used as an ordinal: 0 yields the first AchievementCategory
        // constant. Any value outside 0 to values().length - 1 throws
        // ArrayIndexOutOfBoundsException.
        final AchievementCategory achievementCategory = AchievementCategory.values()[categoryInteger];

        final String unlockedDate = cursor.isNull(earnedDateColumnIndex) ? null : cursor.getString(earnedDateColumnIndex);
        final long descriptionText = cursor.getLong(descriptionTextColumnIndex);
        final int statusInteger = cursor.getInt(statusIntegerColumnIndex);

        database.converters.getClass();
        final AchievementStatus2 achievementStatus2 = AchievementStatusConverter.fromValue(statusInteger);
        // A status integer the converter does not recognise aborts the whole call with
        // IllegalStateException, and rows already collected are discarded.
        if (achievementStatus2 == null) {
          throw new IllegalStateException(missingTierMessage);
        }
        final int itemsCount = cursor.getInt(itemsCountColumnIndex);
        final int nextThreshold = cursor.getInt(nextThresholdColumnIndex);
        final int tierNumber = cursor.getInt(tierNumberColumnIndex);
        // Arguments are positional. Reordering the reads above changes nothing, but reordering
        // these arguments changes which AchievementEntry field each value lands in.
        achievementEntryList.add(new AchievementEntry(
                title,
                demoAchievementId,
                achievementData,
                iconUrlUnlocked,
                iconUrlLocked,
                description,
                achievementType,
                extensionTime,
                dataVersion,
                achievementIdSuffix,
                achievementCategory,
                unlockedDate,
                descriptionText,
                achievementStatus2,
                itemsCount,
                nextThreshold,
                tierNumber));
      }
      return achievementEntryList;
    } finally {
      // This runs on both the normal return and any exception, but it leaves sqlQuery held for
      // later calls.
      cursor.close();
    }
  }
  public void finalize() {
    // Hands the query back to Room through release(), which happens only when the garbage
    // collector finalizes this object.
    sqlQuery.release();
  }
}
