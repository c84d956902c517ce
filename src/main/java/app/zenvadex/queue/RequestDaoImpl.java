/*
 * Each method builds a callable and runs it through CoroutinesRoom.execute. Writes pass true, so
 * they run inside a transaction. Reads pass false and take a cancellation signal, so a cancelled
 * coroutine can stop the query. Each read acquires a RoomSQLiteQuery for its SQL text, binds its
 * arguments, and gives it to a query class that runs it.
 */
package app.zenvadex.queue;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;

import com.netflix.nfgsdk.internal.zenvadex.queue.db.RequestEntry;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Implementation of {@link RequestDao} in the form Room generates: each call runs its callable
 * through {@link CoroutinesRoom}; the SQL texts are the package's hidden strings.
 */
public final class RequestDaoImpl implements RequestDao {
    /**
     * These SQL texts are shared by every instance, and the static block sets them before any
     * query can be acquired.
     */
    static String findSql;
    static String getAllSql;
    static String countSql;

    static {
        initSql(false);
    }

    public final RoomDatabase database;
    public final EntityInsertionAdapter<RequestEntry> insertionAdapter;
    public final EntityDeletionOrUpdateAdapter<RequestEntry> updateAdapter;
    public final SharedSQLiteStatement sharedStatement;

    /**
     * The insertion, update and shared-statement helpers are created once per DAO, all bound to
     * the same database.
     */
    public RequestDaoImpl(RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new RequestEntryInserter(this, database);
        this.updateAdapter = new RequestEntryUpdater(this, database);
        this.sharedStatement = new SharedSqlStatement(this, database);
    }

    /**
     * With repeat true it first runs itself with false, then sets the same three texts again.
     * Either call leaves the same values.
     */
    public static void initSql(boolean repeat) {
        if (repeat) {
            initSql(false);
        }
        findSql = AccessController.decodeString("");
        getAllSql = AccessController.decodeString("");
        countSql = AccessController.decodeString("");
    }

    @Override
    public Object insert(RequestEntry entry, Continuation<? super Unit> continuation) {
        // true makes the insertion run inside a transaction, so it is committed or rolled back as
        // a whole.
        return CoroutinesRoom.execute(database, true, new InsertEntryCallable(this, entry), continuation);
    }

    @Override
    public Object update(String key, String status, String kind, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(database, true, new DeleteEntryCallable(this, key, status, kind), continuation);
    }

    @Override
    public Object findByKeyAndScope(String key, String scope, Continuation<? super RequestEntry> continuation) {
        // Two argument slots are acquired; binding is 1-based, so key goes to slot 1 and scope to
        // slot 2.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire(findSql, 2);
        query.bindString(1, key);
        query.bindString(2, scope);
        return CoroutinesRoom.execute(database, false, DBUtil.createCancellationSignal(), new RequestEntryQuery(this, query), continuation);
    }

    @Override
    public Object getAll(Continuation<? super List<QueueKey>> continuation) {
        // No arguments to bind, so the query is acquired with zero slots.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire(getAllSql, 0);
        return CoroutinesRoom.execute(database, false, DBUtil.createCancellationSignal(), new EntryListQuery(this, query), continuation);
    }

    @Override
    public Object getQueueCount(Continuation<? super Integer> continuation) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire(countSql, 0);
        return CoroutinesRoom.execute(database, false, DBUtil.createCancellationSignal(), new IntQuery(this, query), continuation);
    }
}
