package app.guard

/**
 * A tracker that doesn't sample itself: the performance tracker samples it at each flush.
 */
interface ManualTrace
