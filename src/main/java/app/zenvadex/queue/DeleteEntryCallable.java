/*
 * Deletes rows matching three string keys by binding them into the DAO's shared prepared statement
 * and running it inside a transaction, returning Unit for Kotlin callers.
 */
package app.zenvadex.queue;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

import kotlin.Unit;

class DeleteEntryCallable implements Callable<Unit> {
    final String firstKey;

    final String secondKey;

    final String thirdKey;

    final RequestDaoImpl requestDao;

    public DeleteEntryCallable(RequestDaoImpl requestDaoImpl, String firstKey, String secondKey, String thirdKey) {
        this.requestDao = requestDaoImpl;
        this.firstKey = firstKey;
        this.secondKey = secondKey;
        this.thirdKey = thirdKey;
    }

    @Override
    public Unit call() {
        // acquire hands out the DAO's reused compiled statement; it is released in finally so the
        // next caller can reuse it.
        SupportSQLiteStatement acquire = this.requestDao.sharedStatement.acquire();
        acquire.bindString(1, this.firstKey);
        acquire.bindString(2, this.secondKey);
        acquire.bindString(3, this.thirdKey);
        this.requestDao.database.beginTransaction();
        try {
            acquire.executeUpdateDelete();
            // Reached only if the delete did not throw; otherwise endTransaction rolls the change
            // back.
            this.requestDao.database.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            this.requestDao.database.endTransaction();
            this.requestDao.sharedStatement.release(acquire);
        }
    }
}
