package app.zenvadex

/**
 * Receives the outcome of a slot read.
 */
fun interface SlotCallback {
    fun onResult(result: ReadResult)
}
