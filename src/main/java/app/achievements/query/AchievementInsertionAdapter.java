/*
 * Turns each AchievementEntry into one row of the insert statement that Room's
 * EntityInsertionAdapter runs. The statement text is set once when the class loads, and
 * createQuery hands it back. The adapter's insert then calls bind for each entry, filling
 * placeholders 1 to 17 in a fixed column order. Nullable text and number fields go through two
 * helpers that bind SQL NULL for null, and the two enum fields are stored as ordinals.
 */
package app.achievements.query;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.netflix.games.progression.achievements.db.AchievementEntry;

/** Binds an achievement row to the insert-or-replace statement, column by column in entity order. */
class AchievementInsertionAdapter extends EntityInsertionAdapter<AchievementEntry> {
    static String insertSql;
    final AchievementDatabase2 database;

    static {
        // Runs on class load, so insertSql holds its text before createQuery can be called on any
        // instance.
        initSql(false);
    }

    public static void initSql(boolean resetting) {
        if (resetting) {
            initSql(false);
        }
        insertSql = CountQuery.xorWithTable("");
    }

    public AchievementInsertionAdapter(AchievementDatabase2 dao, RoomDatabase roomDatabase) {
        super(roomDatabase);
        this.database = dao;
    }

    /**
     * Binds SQL NULL for a null value instead of passing null to bindString; bindNumber does the
     * same for Long values.
     */
    private static void bindText(SupportSQLiteStatement statement, int index, String value) {
        if (value == null) {
            statement.bindNull(index);
        } else {
            statement.bindString(index, value);
        }
    }

    private static void bindNumber(SupportSQLiteStatement statement, int index, Long value) {
        if (value == null) {
            statement.bindNull(index);
        } else {
            statement.bindLong(index, value);
        }
    }

    @Override
    public void bind(SupportSQLiteStatement statement, AchievementEntry entry) {
        // The index order must match the placeholder order in insertSql. The id and title are
        // bound with no null check, so those getters must return a value.
        statement.bindString(1, entry.getAchievementId());
        statement.bindString(2, entry.getTitle());
        bindText(statement, 3, entry.getDescription());
        bindText(statement, 4, entry.getIconUrl());
        bindText(statement, 5, entry.getUnlockedIconUrl());
        bindText(statement, 6, entry.getCategory());
        bindText(statement, 7, entry.getGroup());
        bindNumber(statement, 8, entry.getStartTime());
        bindNumber(statement, 9, entry.getEndTime());
        bindNumber(statement, 10, entry.getExpiryTime());
        // Stored as the enum's ordinal: a status in position 2 writes 2, so reordering the
        // constants changes what stored rows mean. Column 14 follows the same rule.
        statement.bindLong(11, entry.getStatus().ordinal());
        bindText(statement, 12, entry.getExtra());
        statement.bindLong(13, entry.getProgress());
        statement.bindLong(14, entry.getType().ordinal());
        statement.bindLong(15, entry.getSortOrder());
        statement.bindLong(16, entry.getPoints());
        statement.bindLong(17, entry.getVersion());
    }

    @Override
    public String createQuery() {
        return insertSql;
    }
}
