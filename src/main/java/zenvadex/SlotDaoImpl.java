package zenvadex;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

import com.netflix.nfgsdk.internal.zenvadex.db.Slot;

/**
 * Implementation of {@link SlotDao} in the form Room generates: the database, the slot insertion
 * adapter and the shared update statements that the package's callables acquire and bind.
 */
public final class SlotDaoImpl implements SlotDao {
    public final RoomDatabase database;
    public final EntityInsertionAdapter<Slot> slotInsertionAdapter;
    public final SharedSQLiteStatement updateThreeStatement;
    public final SharedSQLiteStatement updateStringsIntStatement;
    public final SharedSQLiteStatement updateStringsIntAltStatement;
    public final SharedSQLiteStatement updateTwoStatement;

    public SlotDaoImpl(RoomDatabase database) {
        this.database = database;
        this.slotInsertionAdapter = new SlotInsertionAdapter(this, database);
        this.updateThreeStatement = new SlotUpdateStatement(this, database);
        this.updateStringsIntStatement = new SlotQueryStatement(this, database);
        this.updateStringsIntAltStatement = new DeleteSlotStatement(this, database);
        this.updateTwoStatement = new DeleteAllSlotsStatement(this, database);
    }
}
