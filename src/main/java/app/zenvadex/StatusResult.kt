/*
 * Base of DeleteResult and ListSlotsResult, holding the SyncAction status and optional error text
 * that ZenvaDexBlobStore's deliver methods turn into a NetflixResult.
 */
package app.zenvadex

abstract class StatusResult(@JvmField val status: SyncAction, @JvmField val errorDescription: String?) {

    companion object {
        lateinit var statusMessage: String

        init {
            SyncResult.stringSeed = 2972
            initStrings(false)
        }

        @JvmStatic
        fun initStrings(reinit: Boolean) {
            if (reinit) {
                initStrings(false)
            }
            statusMessage = SyncResult.decodeString("")
        }
    }
}
