package app.retry;

/**
 * State of a randomized exponential backoff (MslDrmAgent's answer to a server asking it to back off):
 * when it started, the interval the next wait is drawn around, how that interval grows and how long
 * backing off may go on in all. The defaults are the usual ones of exponential backoff.
 */
public final class AccessState {
    public long startTimeNanos = System.nanoTime();
    public int currentIntervalMillis = 500;
    public double randomizationFactor = 0.5;
    public double multiplier = 1.5;
    public int maxIntervalMillis = 60000;
    public int maxElapsedTimeMillis = 900000;
}
