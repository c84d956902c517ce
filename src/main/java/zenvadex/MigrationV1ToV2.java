/*
 * A Room migration from schema version 1 to 2 that executes one SQL statement against the database
 * Room passes in. The statement is computed once by StringQuery.decodeString.
 */
package zenvadex;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

public final class MigrationV1ToV2 extends Migration {
    static String migrationSql;

    static {
        initSql(false);
    }

    public static void initSql(boolean resetting) {
        if (resetting) {
            initSql(false);
        }
        migrationSql = StringQuery.decodeString("");
    }

    public MigrationV1ToV2() {
        super(1, 2);
    }

    @Override
    public final void migrate(SupportSQLiteDatabase supportSQLiteDatabase) {
        supportSQLiteDatabase.execSQL(migrationSql);
    }
}
