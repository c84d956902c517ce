package app.graphql.request

/** Per-call settings of a GraphQL request; [DEFAULT] keeps those of the client. */
class RequestOptions {
    companion object {
        @JvmField
        val DEFAULT = RequestOptions()
    }
}
