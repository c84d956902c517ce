/*
 * Inserts one RequestEntry through the DAO's insertion adapter inside a transaction.
 */
package app.zenvadex.queue;

import com.netflix.nfgsdk.internal.zenvadex.queue.db.RequestEntry;

import java.util.concurrent.Callable;

import kotlin.Unit;

class InsertEntryCallable implements Callable<Unit> {
    final RequestEntry requestEntry;

    final RequestDaoImpl requestDao;

    public InsertEntryCallable(RequestDaoImpl requestDaoImpl, RequestEntry requestEntry) {
        this.requestDao = requestDaoImpl;
        this.requestEntry = requestEntry;
    }

    @Override
    public Unit call() {
        this.requestDao.database.beginTransaction();
        try {
            // If the insert throws, the transaction is never marked successful and endTransaction
            // rolls it back.
            this.requestDao.insertionAdapter.insert(this.requestEntry);
            this.requestDao.database.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            this.requestDao.database.endTransaction();
        }
    }
}
