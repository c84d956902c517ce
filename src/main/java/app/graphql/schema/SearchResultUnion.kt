package app.graphql.schema

import com.apollographql.apollo3.api.UnionType

/** The schema's union whose name is hidden. */
class SearchResultUnion private constructor() {
    companion object {
        val b: UnionType = UnionType(NaxoDecryption.decrypt(""))
        val type: UnionType get() = b
    }
}
