/*
 * Binds two strings to the DAO's shared update statement and runs it inside a transaction,
 * returning Unit when it commits.
 */
package zenvadex;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

import kotlin.Unit;

class UpdateTwoStringsCallable implements Callable<Unit> {
    final SlotDaoImpl dao;
    final String firstValue;
    final String secondValue;

    public UpdateTwoStringsCallable(SlotDaoImpl dao, String s, String s2) {
        this.dao = dao;
        this.firstValue = s;
        this.secondValue = s2;
    }

    @Override
    public Unit call() {
        SupportSQLiteStatement acquire = this.dao.updateTwoStatement.acquire();
        // Indexes start at 1; Android's bindString rejects null, so both values must be non-null.
        acquire.bindString(1, this.firstValue);
        acquire.bindString(2, this.secondValue);
        this.dao.database.beginTransaction();
        try {
            // The returned row count is discarded, so zero matches is not treated as failure.
            acquire.executeUpdateDelete();
            this.dao.database.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            this.dao.database.endTransaction();
            // Released after the transaction ends, on both the success and the exception path.
            this.dao.updateTwoStatement.release(acquire);
        }
    }
}
