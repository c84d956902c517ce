package app.games

import android.os.SystemClock

/**
 * The clock intervals are measured with: milliseconds since boot, as SystemClock.elapsedRealtime() gives
 * them (callers compare its readings with that). instance, shared and system name the one clock.
 */
class Clock private constructor() {
    fun now(): Long = SystemClock.elapsedRealtime()

    fun nowMillis(): Long = now()

    companion object {
        @JvmField
        val instance = Clock()

        @JvmField
        val shared = instance

        @JvmField
        val system = instance

        @JvmStatic
        fun nanoTime(): Long = System.nanoTime()
    }
}
