package app.stats

/**
 * Told when the account's profiles may have changed, so data of removed profiles can be dropped.
 */
interface ProfileChangeListener {
    fun refreshProfiles()
}
