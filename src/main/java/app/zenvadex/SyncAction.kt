package app.zenvadex

import com.netflix.games.errors.ErrorCodes

/**
 * How a cloud-save request ended, with the error code the game is given for it (0 when the request
 * succeeded or ended in a conflict, which the game resolves).
 */
enum class SyncAction(@JvmField val errorCode: Int) {
    SUCCESS(0),
    CONFLICT(0),
    NOT_FOUND(ErrorCodes.BlobStore.BLOB_NAME_NOT_FOUND),
    FAILED(ErrorCodes.Common.INTERNAL),
    UNKNOWN(ErrorCodes.Common.INTERNAL),
    INVALID_DATA(ErrorCodes.BlobStore.BLOB_NAME_INVALID),
    LIMIT_EXCEEDED(ErrorCodes.BlobStore.BLOB_LIMIT_EXCEEDED),
    SIZE_LIMIT_EXCEEDED(ErrorCodes.BlobStore.BLOB_SIZE_LIMIT_EXCEEDED),
    NETWORK_ERROR(ErrorCodes.Common.NETWORK),
    TIMEOUT(ErrorCodes.Common.TIMEOUT),
    DISK_ACCESS(ErrorCodes.Common.DISK_ACCESS),
    PLATFORM_NOT_INITIALIZED(ErrorCodes.Common.PLATFORM_NOT_INITIALIZED),
    PLAYER_NOT_SELECTED(ErrorCodes.Common.PLAYER_NOT_SELECTED),
    PLAYER_SWITCHED(ErrorCodes.Common.INTERRUPTED_BY_PLAYER_SWITCH),
    SERVICE_UNAVAILABLE(ErrorCodes.Common.SERVICE_UNAVAILABLE),
}
