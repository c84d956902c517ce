package app.achievements.query;

/** Stores the row of an achievement (key, limit, title): RemoveCallable's binding over its own hidden statement. */
final class UpsertCallable extends RemoveCallable {
    static String sql;

    static {
        sql = CountQuery.xorWithTable("");
    }

    public UpsertCallable(AchievementDatabase2 dao, String key, int limit, String title) {
        super(sql, dao, key, limit, title);
    }
}
