/*
 * Moves the schema from version 1 to version 2 by executing one SQL statement. initStrings stores
 * that statement's text in migrationSql when the class loads, and Room passes the open database to
 * migrate during the upgrade.
 */
package app.achievements.query;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

/**
 * Migrates the database schema from version 1 to version 2.
 */
public final class AchievementMigration1To2 extends Migration {

  public AchievementMigration1To2() {
    super(1, 2);
  }

  static String migrationSql;

  static {
    initStrings(false);
  }

  public static void initStrings(boolean recall) {
    if (recall) {
      initStrings(false);
    }

    migrationSql = CountQuery.xorWithTable("");
  }

  @Override
  public final void migrate(SupportSQLiteDatabase database) {
    database.execSQL(migrationSql);
  }
}
