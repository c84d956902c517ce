/*
 * Supplies the string decoder used by the query classes and runs a query whose result is a single
 * integer. xorWithTable builds its shared table on first use and reuses it afterwards, while
 * call() reads the first column of the first row.
 */
package app.achievements.query;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import java.util.concurrent.Callable;

class CountQuery implements Callable {

   // Decodes a string by XOR with a lazily generated key table
   public static String xorWithTable(String str){
    // The table holds 32767 entries, so longer input throws ArrayIndexOutOfBoundsException.
    // Applying the same XOR twice restores the original chars.
    if(xorTable==null){
      xorTable = new char[32767];
      char char2=3;
        for (char char1=0; char1 < 32767; char1++) {
           char2=((char) (((char2+(char1^char2)+91)%63)));
          xorTable[char1]= char2;
        }
    }
    char xoredString[] = new char[str.length()];
    char charArray[] = str.toCharArray();
    for(int int1=0; int1< str.length(); int1++) {
      xoredString[int1]+=(char)(charArray[int1]^xorTable[int1]);
    }
    return new String(xoredString);
  }

  final RoomSQLiteQuery sqlQuery;

   public static char[] xorTable;

  final AchievementDatabase2 database;

  public CountQuery(AchievementDatabase2 statsDatabase, RoomSQLiteQuery sqLiteQuery) {
    database = statsDatabase;
    sqlQuery = sqLiteQuery;
  }

  public  Integer call() {
    final Cursor cursor = DBUtil.query(database.database, sqlQuery, false, null);
    try {
      Integer num;
      if (cursor.moveToFirst()) {
        num = cursor.getInt(0);
      } else {
        // When there are no rows, the result is 0 rather than null.
        num = 0;
      }
      return num;
    } finally {
      cursor.close();
    }
  }

  public void finalize() {
    // The query is released only at garbage collection, so call() can repeat until then.
    sqlQuery.release();
  }
}
