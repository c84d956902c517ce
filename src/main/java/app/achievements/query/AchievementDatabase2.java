package app.achievements.query;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

/**
 * Implementation of {@link AchievementDao} in the form Room generates: the database, the type
 * converter and the shared statement that the package's callables use.
 */
public final class AchievementDatabase2 implements AchievementDao {
    public final RoomDatabase database;
    public final AchievementStatusConverter converters = new AchievementStatusConverter();
    public final SharedSQLiteStatement sqlStatement;

    public AchievementDatabase2(RoomDatabase database) {
        this.database = database;
        this.sqlStatement = new AchievementSqlStatement(this, database);
    }
}
