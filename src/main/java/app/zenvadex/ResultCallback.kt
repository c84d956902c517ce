package app.zenvadex

/**
 * Receives the outcome of a slot write.
 */
fun interface ResultCallback {
    fun onResult(result: WriteResult)
}
