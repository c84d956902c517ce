package app.zenvadex

/**
 * Receives the outcome of a slot deletion.
 */
fun interface SlotHandler {
    fun onResult(result: DeleteResult)
}
