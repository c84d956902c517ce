package app.stats.room;

/**
 * The stats DAO handed out by {@link com.netflix.games.progression.stats.db.StatsDatabase#statsDao()};
 * its implementation is {@link StatsDao2}.
 */
public interface StatsDao {
}
