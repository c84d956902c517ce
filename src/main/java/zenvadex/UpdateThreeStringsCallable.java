/*
 * Binds three strings to the DAO's pooled update statement and runs it in a transaction, then ends
 * the transaction and releases the statement whether or not it succeeded.
 */
package zenvadex;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

import kotlin.Unit;

class UpdateThreeStringsCallable implements Callable<Unit> {
    final SlotDaoImpl dao;
    final String firstValue;
    final String secondValue;
    final String thirdValue;

    public UpdateThreeStringsCallable(SlotDaoImpl dao, String s, String s2, String s3) {
        this.dao = dao;
        this.firstValue = s;
        this.secondValue = s2;
        this.thirdValue = s3;
    }

    @Override
    public Unit call() {
        SupportSQLiteStatement acquire = this.dao.updateThreeStatement.acquire();
        // Binding happens before the transaction, using 1-based indexes; Android's bindString
        // rejects null, so all three strings must be non-null.
        acquire.bindString(1, this.firstValue);
        acquire.bindString(2, this.secondValue);
        acquire.bindString(3, this.thirdValue);
        this.dao.database.beginTransaction();
        try {
            // The affected-row count is not checked, so an update that matches nothing still
            // counts as success.
            acquire.executeUpdateDelete();
            this.dao.database.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            this.dao.database.endTransaction();
            // Returns the statement to the pool even after an exception.
            this.dao.updateThreeStatement.release(acquire);
        }
    }
}
