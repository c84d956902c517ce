/*
 * Gives Room a shared, reusable SQL statement whose text is the createSqlText string assigned by
 * initStrings when the class loads. createQuery returns that same text on every call, and the
 * owning AchievementDatabase2 is kept in a field.
 */
package app.achievements.query;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

class AchievementSqlStatement extends SharedSQLiteStatement {
  final AchievementDatabase2 database;

  public AchievementSqlStatement(AchievementDatabase2 database, RoomDatabase roomDatabase) {
    super(roomDatabase);
    this.database = database;
  }

  static String createSqlText;

  static {
    initStrings(false);
  }

  public static void initStrings(boolean recall) {
    if (recall) {
      initStrings(false);
    }

    createSqlText = CountQuery.xorWithTable("");
  }

  @Override
  public String createQuery() {
    return createSqlText;
  }
}
