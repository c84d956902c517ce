package app.graphql.schema

import com.apollographql.apollo3.api.UnionType

class UnionTypeAccessor23 private constructor() {
    val type: UnionType
        get() = UnionTypeDef23.type
}
