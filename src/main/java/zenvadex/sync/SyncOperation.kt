package zenvadex.sync

/**
 * What a queued slot request does; stored with the request by its ordinal, which [SyncManager]
 * dispatches on.
 */
enum class SyncOperation {
    SAVE,
    READ,
    DELETE,
    KEEP_LOCAL,
    KEEP_REMOTE,
}
