/*
 * Inserts every given entry through the DAO's insertion adapter inside one transaction. If any
 * insert throws, setTransactionSuccessful is skipped and the rows are rolled back together. It
 * returns Unit, so it can run as a Callable with no result.
 */
package app.achievements.query;

import com.netflix.games.progression.achievements.db.AchievementEntry;

import java.util.concurrent.Callable;

import kotlin.Unit;

class InsertEntriesCallable implements Callable<Unit> {
    final AchievementDatabase2 dao;
    final AchievementEntry[] entries;

    public InsertEntriesCallable(AchievementDatabase2 dao, AchievementEntry[] entries) {
        this.dao = dao;
        this.entries = entries;
    }

    @Override
    public Unit call() {
        this.dao.database.beginTransaction();
        try {
            this.dao.insertionAdapter.insert(this.entries);
            this.dao.database.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            this.dao.database.endTransaction();
        }
    }
}
