/*
 * Result of a slot delete: the status and error text from StatusResult plus an optional Conflict,
 * which deliverDeleteResult hands on when the status is SUCCESS or CONFLICT.
 */
package app.zenvadex

import com.netflix.games.storage.blobs.Conflict

class DeleteResult(status: SyncAction, @JvmField val conflict: Conflict? = null, errorDescription: String? = null) : StatusResult(status, errorDescription) {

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
