package app.logging.cache;

/**
 * Buffer held by the event sender for the envelopes it hands on.
 */
final class BaseLoginHandler {
}
