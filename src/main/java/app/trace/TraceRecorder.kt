package app.trace

/**
 * Records the samples of the performance traces between flushes.
 */
class TraceRecorder {

    companion object {
        /** Hidden-string hook of this package: hands back what it is given. */
        @JvmStatic
        fun decodeString(encoded: String): String = encoded
    }
}
