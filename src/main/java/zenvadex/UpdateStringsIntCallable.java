/*
 * Binds two strings and an int to the DAO's shared update statement and runs it inside a
 * transaction that commits only if the update returns normally.
 */
package zenvadex;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

import kotlin.Unit;

class UpdateStringsIntCallable implements Callable<Unit> {
    final int version;
    final SlotDaoImpl dao;
    final String firstValue;
    final String secondValue;

    public UpdateStringsIntCallable(SlotDaoImpl dao, String s, String s2, int i) {
        this.dao = dao;
        this.firstValue = s;
        this.secondValue = s2;
        this.version = i;
    }

    @Override
    public Unit call() {
        SupportSQLiteStatement acquire = this.dao.updateStringsIntStatement.acquire();
        // Placeholders are numbered from 1; Android's bindString does not accept null, so both
        // strings need values.
        acquire.bindString(1, this.firstValue);
        acquire.bindString(2, this.secondValue);
        // The int is widened to long, because SQLite binds integers as 64-bit values.
        acquire.bindLong(3, (long) this.version);
        this.dao.database.beginTransaction();
        try {
            // The number of changed rows is ignored; zero changed rows still commits.
            acquire.executeUpdateDelete();
            this.dao.database.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            this.dao.database.endTransaction();
            // Released in finally so the shared statement goes back to the pool on every path.
            this.dao.updateStringsIntStatement.release(acquire);
        }
    }
}
