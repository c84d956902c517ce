package app.profilesync

/**
 * How one attempt to send a cached language change went: sent ([OK]); not sent for want of a
 * network, so it waits for the network to come back ([EXPIRED]); or failed, so it is tried again
 * after a longer wait ([ERROR]).
 */
enum class SyncOutcome {
    OK,
    EXPIRED,
    ERROR,
}
