/*
 * Runs a Room query and turns each result row into an AchievementEntry, using the same seventeen
 * columns, null handling and enum conversions as the other two query classes. The static block
 * fills the column names through initColumnNames. Cleanup is split across two places. After all
 * rows are read, the cursor is closed and the query released below the try-catch. On any
 * Throwable, the catch block does the same and rethrows, as long as the public static stateCounter
 * stays above 1735.
 */
package app.achievements.query;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.netflix.games.progression.achievements.db.AchievementEntry;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

class CatchingAchievementQuery implements Callable<List<AchievementEntry>> {
    /**
     * This starts at 1736, above the 1735 threshold tested in the catch block. While it keeps that
     * value, a failure only closes, releases and rethrows. The field is public and static, so a
     * change made anywhere affects how every instance handles a failure.
     */
    public static int stateCounter = 1736;
    final AchievementDatabase2 database;
    /**
     * The query is released on the rethrow path in the catch block and on the normal return, so
     * each instance supports one call().
     */
    final RoomSQLiteQuery query;
    /**
     * These column names and nullStatusMessage are shared by all instances and assigned together
     * by initColumnNames.
     */
    static String rankColumn;
    static String flagsColumn;
    static String goalColumn;
    static String nullStatusMessage;
    static String extraColumn;
    static String orderColumn;
    static String linkColumn;
    static String descriptionColumn;
    static String pointsColumn;
    static String idColumn;
    static String statusColumn;
    static String groupColumn;
    static String timestampColumn;
    static String titleColumn;
    static String stateColumn;
    static String progressColumn;
    static String subtitleColumn;
    static String versionColumn;

    static {
        // Runs at class initialization, so the names are set before any cursor lookup in call().
        initColumnNames(false);
    }

    public CatchingAchievementQuery(AchievementDatabase2 database, RoomSQLiteQuery query) {
        this.database = database;
        this.query = query;
    }

    // Decodes the column names and the null-status error message.
    public static void initColumnNames(boolean override) {
        // With override set to true, every field is assigned once in the nested call and again
        // below. With false, each field is assigned once.
        if(override) { initColumnNames(false); }
        extraColumn = StringDecoder2.xorWithTable("");
        nullStatusMessage = StringDecoder2.xorWithTable("");
        descriptionColumn = StringDecoder2.xorWithTable("");
        orderColumn = StringDecoder2.xorWithTable("");
        titleColumn = StringDecoder2.xorWithTable("");
        stateColumn = StringDecoder2.xorWithTable("");
        progressColumn = StringDecoder2.xorWithTable("");
        groupColumn = StringDecoder2.xorWithTable("");
        pointsColumn = StringDecoder2.xorWithTable("");
        linkColumn = StringDecoder2.xorWithTable("");
        goalColumn = StringDecoder2.xorWithTable("");
        idColumn = StringDecoder2.xorWithTable("");
        statusColumn = StringDecoder2.xorWithTable("");
        subtitleColumn = StringDecoder2.xorWithTable("");
        timestampColumn = StringDecoder2.xorWithTable("");
        flagsColumn = StringDecoder2.xorWithTable("");
        rankColumn = StringDecoder2.xorWithTable("");
        versionColumn = StringDecoder2.xorWithTable("");
    }

    @Override
    public List<AchievementEntry> call() {
        // The cursor is opened outside the try. If DBUtil.query throws, neither the catch block
        // nor the cleanup at the end runs, and the query is not released.
        Cursor cursor = DBUtil.query(this.database.database, this.query, false, null);
        // Declared before the try because the list is returned after the try-catch, once the
        // explicit cleanup has run.
        ArrayList<AchievementEntry> entries;
        try {
            // Each index is resolved once before the loop. A missing column throws here and goes
            // to the catch block before any row is read.
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, idColumn);
            int titleIndex = CursorUtil.getColumnIndexOrThrow(cursor, titleColumn);
            int subtitleIndex = CursorUtil.getColumnIndexOrThrow(cursor, subtitleColumn);
            int descriptionIndex = CursorUtil.getColumnIndexOrThrow(cursor, descriptionColumn);
            int linkIndex = CursorUtil.getColumnIndexOrThrow(cursor, linkColumn);
            int groupIndex = CursorUtil.getColumnIndexOrThrow(cursor, groupColumn);
            int rankIndex = CursorUtil.getColumnIndexOrThrow(cursor, rankColumn);
            int pointsIndex = CursorUtil.getColumnIndexOrThrow(cursor, pointsColumn);
            int goalIndex = CursorUtil.getColumnIndexOrThrow(cursor, goalColumn);
            int progressIndex = CursorUtil.getColumnIndexOrThrow(cursor, progressColumn);
            int stateIndex = CursorUtil.getColumnIndexOrThrow(cursor, stateColumn);
            int extraIndex = CursorUtil.getColumnIndexOrThrow(cursor, extraColumn);
            int timestampIndex = CursorUtil.getColumnIndexOrThrow(cursor, timestampColumn);
            int statusIndex = CursorUtil.getColumnIndexOrThrow(cursor, statusColumn);
            int orderIndex = CursorUtil.getColumnIndexOrThrow(cursor, orderColumn);
            int flagsIndex = CursorUtil.getColumnIndexOrThrow(cursor, flagsColumn);
            int versionIndex = CursorUtil.getColumnIndexOrThrow(cursor, versionColumn);
            int count = cursor.getCount();
            // Pre-sized from getCount. With no rows the loop is skipped and an empty list is
            // returned.
            entries = new ArrayList<>(count);
            while (cursor.moveToNext()) {
                // id and title have no isNull check. The other text and Long columns map SQL NULL
                // to null.
                String id = cursor.getString(idIndex);
                String title = cursor.getString(titleIndex);
                String subtitle = cursor.isNull(subtitleIndex) ? null : cursor.getString(subtitleIndex);
                String description = cursor.isNull(descriptionIndex) ? null : cursor.getString(descriptionIndex);
                String link = cursor.isNull(linkIndex) ? null : cursor.getString(linkIndex);
                String group = cursor.isNull(groupIndex) ? null : cursor.getString(groupIndex);
                String rank = cursor.isNull(rankIndex) ? null : cursor.getString(rankIndex);
                Long points = cursor.isNull(pointsIndex) ? null : Long.valueOf(cursor.getLong(pointsIndex));
                Long goal = cursor.isNull(goalIndex) ? null : Long.valueOf(cursor.getLong(goalIndex));
                Long progress = cursor.isNull(progressIndex) ? null : Long.valueOf(cursor.getLong(progressIndex));
                int stateValue = cursor.getInt(stateIndex);
                // The integer is an index into AchievementCategory.values(): 2 gives the third
                // constant. A value outside the range throws ArrayIndexOutOfBoundsException, which
                // goes to the catch block.
                AchievementCategory category = AchievementCategory.values()[stateValue];
                String extra = cursor.isNull(extraIndex) ? null : cursor.getString(extraIndex);
                long timestamp = cursor.getLong(timestampIndex);
                int statusValue = cursor.getInt(statusIndex);
                // A status integer that AchievementStatusConverter cannot match yields null and
                // triggers the exception below, discarding every entry collected so far.
                AchievementStatus2 status = AchievementStatusConverter.fromValue(statusValue);
                if (status != null) {
                    entries.add(new AchievementEntry(id, title, subtitle, description, link, group, rank, points, goal, progress, category, extra, timestamp, status, cursor.getInt(orderIndex), cursor.getInt(flagsIndex), cursor.getInt(versionIndex)));
                } else {
                    throw new IllegalStateException(nullStatusMessage);
                }
            }
        } catch (Throwable th) {
            // With stateCounter at its starting value of 1736 this test holds, so the cursor is
            // closed, the query released and the original Throwable rethrown. Because this cleanup
            // sits here and after the try-catch rather than in a finally block, both copies have
            // to be kept in step.
            if(stateCounter > 1735) {
                cursor.close();
                this.query.release();
                // Rethrowing a Throwable compiles even though call() declares no checked
                // exceptions, because th is effectively final and the try body throws no checked
                // exceptions.
                throw th;
            }
            // Only taken once stateCounter has been lowered; this loop never returns.
            while (true) {
                int state = stateCounter;
                int shifted = state + 286;
                int next;
                if (shifted != 61) {
                    if (shifted != 192) {
                        if (shifted != 251) {
                            continue;
                        }
                        while (true) {
                            stateCounter += state;
                        }
                    }
                    next = state % 100;
                } else {
                    next = stateCounter ^ 1050;
                }
                while (true) {
                    stateCounter = next;
                    next = stateCounter ^ 1050;
                }
            }
        }
        // The catch block either rethrows or never completes, so these lines run only after every
        // row has been read successfully.
        cursor.close();
        this.query.release();
        return entries;
    }
}
