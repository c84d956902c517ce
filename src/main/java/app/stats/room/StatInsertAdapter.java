/*
 * Room insertion adapter for Stat rows; it binds all seven fields to the insert SQL. It also
 * provides the static string routine that the other stats classes use to set their SQL and column
 * names at class load. Because of that, this class's key table is built the first time any of them
 * loads.
 */
package app.stats.room;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.netflix.games.progression.stats.db.Stat;

class StatInsertAdapter extends EntityInsertionAdapter<Stat> {
    public static char[] xorKey;
    static String insertSql;
    final StatsDao2 owner;

    static {
        initSql(false);
    }

    public StatInsertAdapter(StatsDao2 owner, RoomDatabase database) {
        super(database);
        this.owner = owner;
    }

    /**
     * Same routine as the other key tables, but 94 is added in each step; entries stay in 0..62,
     * and input longer than 32767 characters overruns the table.
     */
    public static String xorDecode(String s) {
        char[] cs = xorKey;
        if (cs == null) {
            xorKey = new char[32767];
            int value = 3;
            for (int index = 0; index < 32767; ++index) {
                value = (value + (value ^ index) + 94) % 63;
                xorKey[index] = (char) value;
            }
        }
        char[] result = new char[s.length()];
        char[] input = s.toCharArray();
        for (int pos = 0; pos < s.length(); ++pos) {
            result[pos] += (char) (input[pos] ^ xorKey[pos]);
        }
        return new String(result);
    }

    public static void initSql(boolean flag) {
        if (flag)
            initSql(false);
        insertSql = xorDecode("");
    }

    @Override
    public void bind(SupportSQLiteStatement statement, Stat stats) {
        statement.bindString(1, stats.key);
        statement.bindString(2, stats.label);
        statement.bindString(3, stats.category);
        statement.bindLong(4, stats.timestamp);
        statement.bindLong(5, stats.total);
        statement.bindLong(6, stats.count);
        statement.bindLong(7, stats.version);
    }

    /**
     * Room prepares the insert from this string, which stays the same after the static initializer
     * sets it.
     */
    @Override
    public String createQuery() {
        return insertSql;
    }

}
