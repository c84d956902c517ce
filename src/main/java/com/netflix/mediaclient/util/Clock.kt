package com.netflix.mediaclient.util

// Wall-clock time corrected by the offset to the server's clock, once a server time is known.
object Clock {
    // The server's time and the local time at the moment it was learned; 0 while unknown.
    @JvmField
    @Volatile
    var serverTimeMillis: Long = 0L

    @JvmField
    @Volatile
    var localTimeMillis: Long = 0L

    @JvmStatic
    fun now(): Long {
        val local = System.currentTimeMillis()
        if (serverTimeMillis == 0L || localTimeMillis == 0L) return local
        return local + (serverTimeMillis - localTimeMillis)
    }
}
