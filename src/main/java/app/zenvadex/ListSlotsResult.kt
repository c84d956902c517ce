/*
 * Result of listing save slots: the slot ids plus status and error text. deliverSlotIdsResult
 * passes slotIds on only for SUCCESS, and getPlayerBlobs builds this result with an empty list
 * when there is no profile GUID.
 */
package app.zenvadex

class ListSlotsResult(@JvmField val slotIds: List<String>, status: SyncAction, errorDescription: String? = null) : StatusResult(status, errorDescription) {

    companion object {
        lateinit var listStatusMessage: String
        lateinit var slotIdsMessage: String

        init {
            SyncResult.stringSeed = 2972
            initStrings(false)
        }

        @JvmStatic
        fun initStrings(reinit: Boolean) {
            if (reinit) {
                initStrings(false)
            }
            slotIdsMessage = SyncResult.decodeString("")
            listStatusMessage = SyncResult.decodeString("")
        }
    }
}
