/*
 * Runs the DAO's shared update-or-delete statement, with the key and the value bound to
 * placeholders 1 and 2, inside a transaction. The statement is released in the finally block, so
 * it returns to the DAO even when execution throws.
 */
package app.achievements.query;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

import kotlin.Unit;

/** Deletes the row of the key and title through the DAO's shared statement. */
class DeleteEntryCallable implements Callable<Unit> {
    final AchievementDatabase2 dao;
    final String key;
    final String value;

    public DeleteEntryCallable(AchievementDatabase2 dao, String key, String value) {
        this.dao = dao;
        this.key = key;
        this.value = value;
    }

    @Override
    public Unit call() {
        SupportSQLiteStatement statement = this.dao.sqlStatement.acquire();
        statement.bindString(1, this.key);
        statement.bindString(2, this.value);
        this.dao.database.beginTransaction();
        try {
            statement.executeUpdateDelete();
            // The transaction commits only if this line is reached; an exception from the delete
            // ends it rolled back.
            this.dao.database.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            this.dao.database.endTransaction();
            this.dao.sqlStatement.release(statement);
        }
    }
}
