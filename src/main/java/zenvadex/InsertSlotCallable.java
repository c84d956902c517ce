/*
 * Inserts one Slot through the DAO's insertion adapter inside a database transaction, and returns
 * Kotlin's Unit so the work fits a Callable<Unit>.
 */
package zenvadex;

import com.netflix.nfgsdk.internal.zenvadex.db.Slot;

import java.util.concurrent.Callable;

import kotlin.Unit;

class InsertSlotCallable implements Callable<Unit> {
    final SlotDaoImpl dao;
    final Slot slot;

    public InsertSlotCallable(SlotDaoImpl dao, Slot slot) {
        this.dao = dao;
        this.slot = slot;
    }

    @Override
    public Unit call() {
        this.dao.database.beginTransaction();
        try {
            this.dao.slotInsertionAdapter.insert(this.slot);
            // Success must be marked before endTransaction for the insert to commit; if insert
            // throws, this line is skipped and endTransaction rolls the insert back.
            this.dao.database.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            this.dao.database.endTransaction();
        }
    }
}
