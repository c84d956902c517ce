package syncqueries

/**
 * The server's answer to a slot request: [typename] names which of the result types it is (see
 * syncschema): [success] when the request was carried out, [conflict] when the server holds another
 * version of the slot than the one the request was based on, [failure] when it failed; a slot the server
 * doesn't know has none of them.
 */
data class FetchResult(
    val typename: String,
    val success: Success?,
    val conflict: Conflict?,
    val failure: Failure?,
) {
    /** The slot the request was carried out on ([operation]) and what the server reports of it ([detail]). */
    data class Success(val operation: String?, val detail: String?)

    /** The server's version of the slot the request conflicted with. */
    data class Conflict(val payload: Payload?)

    data class Payload(val details: Details?)

    /** The server's copy of the slot: its data ([detail]), where it came from ([source]) and its version ([extra]). */
    data class Details(val detail: String?, val source: Source?, val extra: Long?)

    data class Source(val name: String?)

    data class Failure(val message: String?)
}
