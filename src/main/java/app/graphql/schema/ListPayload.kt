package app.graphql.schema

import com.apollographql.apollo3.api.UnionType

/** The schema's union whose name is hidden. */
class ListPayload private constructor() {
    companion object {
        val type: UnionType = UnionType(NaxoDecryption.decrypt(""))
    }
}
