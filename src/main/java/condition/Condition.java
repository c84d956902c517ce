package condition;

/** A condition a tracker tests: is it met for this value, counted since that time (elapsed-realtime millis)? */
public interface Condition {
    boolean isMet(int value, long since);
}
