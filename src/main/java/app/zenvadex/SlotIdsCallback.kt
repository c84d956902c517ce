package app.zenvadex

/**
 * Receives the outcome of the list of the profile's slots.
 */
fun interface SlotIdsCallback {
    fun onResult(result: ListSlotsResult)
}
