package tracing

/**
 * The kinds of performance trace the tracker can run, one tracker each.
 */
enum class TraceType {
    COLD_START,
    NAVIGATION,
    FRAME_RATE,
    SYSTEM_MEMORY,
    JVM_HEAP,
    PROCESS_MEMORY,
}
