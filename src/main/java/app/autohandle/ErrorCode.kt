package app.autohandle

/**
 * How fetching a suggested handle ended.
 */
enum class ErrorCode {
    SUCCESS,
    REQUEST_FAILED,
    NETWORK_ERROR,
    LOCALE_ERROR,
    AVATAR_ERROR,
    UNKNOWN_TYPE,
    UNKNOWN,
}
