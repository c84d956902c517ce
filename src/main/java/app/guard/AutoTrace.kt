package app.guard

/**
 * A tracker sampled again right after each flush, while it runs.
 */
interface AutoTrace
