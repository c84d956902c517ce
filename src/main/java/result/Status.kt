package result

/** How a discovery page or section fetch ended. */
enum class Status {
    SUCCESS,
    EMPTY,
    NETWORK_ERROR,
    API_ERROR,
}
