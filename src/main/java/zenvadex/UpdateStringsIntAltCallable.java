/*
 * Binds two strings and an int to a pooled update statement from the DAO, runs it in a
 * transaction, and always releases the statement afterwards.
 */
package zenvadex;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

import kotlin.Unit;

class UpdateStringsIntAltCallable implements Callable<Unit> {
    final SlotDaoImpl dao;
    final String firstValue;
    final String secondValue;
    final int intValue;

    public UpdateStringsIntAltCallable(SlotDaoImpl dao, String s, String s2, int i) {
        this.dao = dao;
        this.firstValue = s;
        this.secondValue = s2;
        this.intValue = i;
    }

    @Override
    public Unit call() {
        SupportSQLiteStatement acquire = this.dao.updateStringsIntAltStatement.acquire();
        // Bind indexes are 1-based and follow the placeholders of the statement's SQL; Android's
        // bindString rejects null, so both strings must be non-null.
        acquire.bindString(1, this.firstValue);
        acquire.bindString(2, this.secondValue);
        acquire.bindLong(3, (long) this.intValue);
        this.dao.database.beginTransaction();
        try {
            // The count of affected rows is discarded, so matching zero rows is not an error.
            acquire.executeUpdateDelete();
            this.dao.database.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            this.dao.database.endTransaction();
            // Ending the transaction first and then releasing returns the statement to the pool
            // even when the update throws.
            this.dao.updateStringsIntAltStatement.release(acquire);
        }
    }
}
