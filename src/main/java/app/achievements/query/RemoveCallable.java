/*
 * Binds a key, a number and a title to placeholders 1 to 3 of an SQL statement and runs it as an
 * update or delete inside a transaction. The public constructor uses the statement text this class
 * sets on load from CountQuery.xorWithTable. The package constructor takes any other text with the
 * same three placeholders, so a subclass can reuse both the binding and the transaction.
 */
package app.achievements.query;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

import kotlin.Unit;

/** Removes the row of an achievement (key, limit, title); the statement is hidden. */
class RemoveCallable implements Callable<Unit> {
    static String sql;

    static {
        sql = CountQuery.xorWithTable("");
    }

    final String statementSql;
    final AchievementDatabase2 dao;
    final String key;
    final int limit;
    final String title;

    public RemoveCallable(AchievementDatabase2 dao, String key, int limit, String title) {
        this(sql, dao, key, limit, title);
    }

    /** The same binding (key, limit, title) over another statement. */
    RemoveCallable(String statementSql, AchievementDatabase2 dao, String key, int limit, String title) {
        this.statementSql = statementSql;
        this.dao = dao;
        this.key = key;
        this.limit = limit;
        this.title = title;
    }

    @Override
    public Unit call() {
        // Compiled again on every call, from whichever text the constructor stored.
        SupportSQLiteStatement statement = this.dao.database.compileStatement(this.statementSql);
        statement.bindString(1, this.key);
        // limit is bound as a number between the two strings, so the statement text must take its
        // placeholders in that order.
        statement.bindLong(2, this.limit);
        statement.bindString(3, this.title);
        this.dao.database.beginTransaction();
        try {
            statement.executeUpdateDelete();
            this.dao.database.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            this.dao.database.endTransaction();
        }
    }
}
