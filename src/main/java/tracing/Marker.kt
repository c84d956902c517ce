package tracing

/**
 * Tags the traces a tracker produces (the trace configuration's provider).
 */
interface Marker
