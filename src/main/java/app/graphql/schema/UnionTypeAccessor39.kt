package app.graphql.schema

import com.apollographql.apollo3.api.UnionType

class UnionTypeAccessor39 private constructor() {
    val type: UnionType
        get() = SearchResultUnion3.type
}
