package zenvadex

import com.netflix.nfgsdk.internal.zenvadex.db.Slot

/**
 * What a slot request runs with: the local slot store and, once it was read, the slot.
 */
class SyncRequestParams(
    @JvmField val repository: ZenvaDexRepository,
    @JvmField val slot: Slot? = null
)
