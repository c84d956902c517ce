package app.trace

/**
 * Supplies the handler the trackers sample on ([BackgroundHandler]).
 */
interface HandlerProvider
