package app.keys2;

/**
 * What the leaderboard client is configured with ({@link XorStrings}: the session the requests are logged under).
 */
public interface KeySource {
}
