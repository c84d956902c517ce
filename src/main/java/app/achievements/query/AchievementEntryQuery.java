/*
 * Runs a prepared Room query and converts each result row into an AchievementEntry, with its own
 * column order and field mapping. Column names come from static fields filled through
 * CountQuery.xorWithTable when the class loads. call() resolves all seventeen indexes and reads
 * the rows into a list. Its finally block both closes the cursor and releases the RoomSQLiteQuery,
 * so the query is handed back to Room after the first call() however it ends.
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

class AchievementEntryQuery implements Callable<List<AchievementEntry>> {
  /**
   * spinCounter is public and static. Only its staying above 6502 keeps the loop in call() from
   * running. The static block that follows fills the column-name fields on class load.
   */
  public static int spinCounter = 6503;static {initColumnNames(false);
  }
   /**
    * With true, the assignments run twice, first in the nested false call and then here. Both
    * passes store identical values because xorWithTable depends only on its argument.
    */
   public static void initColumnNames(boolean bl) {
    if(bl) initColumnNames(false);
    columnName3 = CountQuery.xorWithTable("");		columnName16 = CountQuery.xorWithTable("");
    columnName15 = CountQuery.xorWithTable("");		columnName12 = CountQuery.xorWithTable("");
    columnName17 = CountQuery.xorWithTable("");		columnName8 = CountQuery.xorWithTable("");
    columnName1 = CountQuery.xorWithTable("");		columnName13 = CountQuery.xorWithTable("");
    columnName5 = CountQuery.xorWithTable("");		columnName9 = CountQuery.xorWithTable("");
    columnName6 = CountQuery.xorWithTable("");		columnName11 = CountQuery.xorWithTable("");
    missingTierMessage = CountQuery.xorWithTable("");		columnName10 = CountQuery.xorWithTable("");
    columnName7 = CountQuery.xorWithTable("");		columnName4 = CountQuery.xorWithTable("");
    columnName14 = CountQuery.xorWithTable("");		columnName2 = CountQuery.xorWithTable("");

   }
  final RoomSQLiteQuery sqlQuery;

  final AchievementDatabase2 database;

  public AchievementEntryQuery(AchievementDatabase2 achievementDatabase2, RoomSQLiteQuery sqLiteQuery) {
    database = achievementDatabase2;
    sqlQuery = sqLiteQuery;
  }


  static String columnName2;
  static String columnName4;
  static String columnName15;
  static String columnName3;
  static String columnName12;
  static String columnName5;
  static String columnName7;
  static String columnName9;
  static String columnName14;
  static String columnName1;
  static String columnName17;
  static String columnName11;
  static String columnName13;
  static String columnName16;
  static String columnName10;
  static String columnName6;
  static String missingTierMessage;
  static String columnName8;

  public List<AchievementEntry> call() {
    final Cursor cursor = DBUtil.query(database.database, sqlQuery, false, null);
    // The index numbers do not follow the column names. columnIndexOrThrow holds columnName1, and
    // columnIndexOrThrow1 to 9 hold columnName2 to 10. columnIndexOrThrow10 holds columnName11,
    // columnIndexOrThrow11 holds columnName15, and columnIndexOrThrow15 and 16 hold columnName16
    // and 17.
    int columnIndexOrThrow11;
    int columnIndexOrThrow14;
    int columnIndexOrThrow16;
    int columnIndexOrThrow15;
    int columnIndexOrThrow12;
    int columnIndexOrThrow9;
    int columnIndexOrThrow8;
    int columnIndexOrThrow7;
    int columnIndexOrThrow6;
    int columnIndexOrThrow5;
    int columnIndexOrThrow2;
    int columnIndexOrThrow13;
    int columnIndexOrThrow;
    int columnIndexOrThrow3;
    int columnIndexOrThrow4;
    int columnIndexOrThrow1;
    int columnIndexOrThrow10;
    try {
      // A missing column throws IllegalArgumentException here. The finally block still closes the
      // cursor and releases the query.
      columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(cursor, columnName1);
      columnIndexOrThrow1 = CursorUtil.getColumnIndexOrThrow(cursor, columnName2);
      columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(cursor, columnName3);
      columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(cursor, columnName4);
      columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(cursor, columnName5);
      columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(cursor, columnName6);
      columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(cursor, columnName7);
      columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(cursor, columnName8);
      columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(cursor, columnName9);
      columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(cursor, columnName10);
      columnIndexOrThrow10 = CursorUtil.getColumnIndexOrThrow(
              cursor, columnName11);
      columnIndexOrThrow12 = CursorUtil.getColumnIndexOrThrow(
              cursor, columnName12);
      columnIndexOrThrow13 = CursorUtil.getColumnIndexOrThrow(
              cursor, columnName13);
      columnIndexOrThrow14 = CursorUtil.getColumnIndexOrThrow(
              cursor, columnName14);
      columnIndexOrThrow11 = CursorUtil.getColumnIndexOrThrow(
              cursor, columnName15);
      columnIndexOrThrow15 = CursorUtil.getColumnIndexOrThrow(
              cursor, columnName16);
      columnIndexOrThrow16 = CursorUtil.getColumnIndexOrThrow(
              cursor, columnName17);
      // The list is sized from the row count, so a query with no rows returns an empty list.
      List<AchievementEntry> archivementEntryList = new ArrayList<>(cursor.getCount());
      while (cursor.moveToNext()) {
        // id and title are read without an isNull check. The text columns after them map SQL NULL
        // to null.
        final String id = cursor.getString(columnIndexOrThrow);
        final String title = cursor.getString(columnIndexOrThrow1);
        final String achievementType = cursor.isNull(
                columnIndexOrThrow2) ? null : cursor.getString(
                columnIndexOrThrow2);
        final String iconUrlUnlocked = cursor.isNull(columnIndexOrThrow3) ? null : cursor.getString(
                columnIndexOrThrow3);
        final String iconUrlLocked = cursor.isNull(columnIndexOrThrow4) ? null : cursor.getString(
                columnIndexOrThrow4);
        final String description = cursor.isNull(columnIndexOrThrow5) ? null : cursor.getString(
                columnIndexOrThrow5);
        final String achievementData = cursor.isNull(columnIndexOrThrow6) ? null : cursor.getString(
                columnIndexOrThrow6);

        // The isNull test keeps NULL distinct from a number, since getLong returns a primitive.
        final Long dataLong = cursor.isNull(
                columnIndexOrThrow7) ? null : cursor.getLong(columnIndexOrThrow7);
        Long extensionTime;
        // Both branches leave extensionTime holding either the column's long value or null, the
        // same result as the ternary form used for the other nullable columns.
        if(!cursor.isNull(columnIndexOrThrow8)){
          extensionTime = cursor.getLong( columnIndexOrThrow8);
        }else {
          // Never entered: spinCounter starts above 6502 and is only changed in here
          while(spinCounter <= 6502){
            switch (spinCounter + 195) {
              case 5:
                spinCounter ^= 0x62b;
                break;
              case 2:
                spinCounter = spinCounter >> 119;
            }
          }
          extensionTime = null;
        }

        final int categoryCount = cursor.getInt(columnIndexOrThrow10);
        // getClass() here only forces a NullPointerException when converters is null. Its result
        // is unused.
        database.converters.getClass();
        // The integer is an ordinal into AchievementCategory.values(): 2 picks the third constant.
        // Any value below 0 or past the last constant throws ArrayIndexOutOfBoundsException.
        final AchievementCategory achievementCategory = AchievementCategory.values()[categoryCount];

        final String nullableString = cursor.isNull(
                columnIndexOrThrow12) ? null : cursor.getString(
                columnIndexOrThrow12);
        final long cursorLong = cursor.getLong(columnIndexOrThrow13);
        final int cursorInt = cursor.getInt(columnIndexOrThrow14);

        database.converters.getClass();
        final AchievementStatus2 achievementStatus2 = AchievementStatusConverter.fromValue(cursorInt);
        // An unrecognised status ends the whole query with IllegalStateException, discarding rows
        // already built.
        if (achievementStatus2 == null) {
          throw new IllegalStateException(missingTierMessage);
        }
        // tierIndex comes from columnName15 through columnIndexOrThrow11, not from columnName11.
        final int tierIndex = cursor.getInt(
                columnIndexOrThrow11);
        final int pointsCount = cursor.getInt(columnIndexOrThrow15);
        final int countQueryTierCount = cursor.getInt(columnIndexOrThrow16);
        // Values go by position into the AchievementEntry constructor. The tenth argument is read
        // inline through columnIndexOrThrow9 (columnName10) and becomes null when that column is
        // NULL.
        archivementEntryList.add(new AchievementEntry(
                id,
                title,
                achievementType,
                iconUrlUnlocked,
                iconUrlLocked,
                description,
                achievementData,
                dataLong,
                extensionTime,
                cursor.isNull(
                        columnIndexOrThrow9) ? null : cursor.getLong(columnIndexOrThrow9),
                achievementCategory,
                nullableString,
                cursorLong,
                achievementStatus2,
                tierIndex,
                pointsCount,
                countQueryTierCount));
      }
      return archivementEntryList;
    } finally {
      cursor.close();
      // Release follows close on every exit, including exceptions.
      sqlQuery.release();
    }
  }
}
