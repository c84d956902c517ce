/*
 * Room delete-or-update adapter for Stat rows. Its SQL is set once at class load, and only the
 * stat key is bound to it.
 */
package app.stats.room;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.netflix.games.progression.stats.db.Stat;

class StatDeleteAdapter extends EntityDeletionOrUpdateAdapter<Stat> {
    static String deleteSql;
    final StatsDao2 owner;

    static {
        initSql(false);
    }

    public StatDeleteAdapter(StatsDao2 owner, RoomDatabase database) {
        super(database);
        this.owner = owner;
    }

    public static void initSql(boolean flag) {
        if (flag)
            initSql(false);
        deleteSql = StatInsertAdapter.xorDecode("");
    }

    /**
     * Only the key is bound, to the first placeholder; no other Stat field affects which rows the
     * statement touches.
     */
    @Override
    public void bind(SupportSQLiteStatement statement, Stat stat) {
        statement.bindString(1, stat.key);
    }

    /**
     * Returns the string fixed by the static initializer, so every statement this adapter prepares
     * uses the same SQL.
     */
    @Override
    public String createQuery() {
        return deleteSql;
    }
}
