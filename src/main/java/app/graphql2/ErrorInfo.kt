/*
 * Holds the outcome of a sync fetch: its SyncAction status, the operation, the optional detail,
 * source, reason and extra text, and a path field.
 */
package app.graphql2

import app.zenvadex.SyncAction

data class ErrorInfo(
    val status: SyncAction,
    val operation: String,
    val detail: String?,
    val source: String?,
    val reason: String?,
    val path: String,
    val extra: String?
) {
    /**
     * Lists every field in declaration order, each after its label, and ends with ')'; a null
     * field appears as the text null.
     */
    override fun toString(): String {
        return StringBuilder(statusLabel).append(status).append(operationLabel).append(operation)
            .append(detailLabel).append(detail).append(sourceLabel).append(source)
            .append(reasonLabel).append(reason).append(pathLabel).append(path)
            .append(extraLabel).append(extra).append(')').toString()
    }

    companion object {
        /**
         * The labels are decoded once, when the companion initializes, so every toString call
         * reuses them.
         */
        private val statusLabel: String = FetchContinuation.xorDecode("")
        private val operationLabel: String = FetchContinuation.xorDecode("")
        private val reasonLabel: String = FetchContinuation.xorDecode("")
        private val extraLabel: String = FetchContinuation.xorDecode("")
        private val detailLabel: String = FetchContinuation.xorDecode("")
        private val pathLabel: String = FetchContinuation.xorDecode("")
        private val sourceLabel: String = FetchContinuation.xorDecode("")
    }
}
