package app.graphql.schema

import com.apollographql.apollo3.api.UnionType

class UnionTypeAccessor26 private constructor() {
    val type: UnionType
        get() = FeedUnion.type
}
