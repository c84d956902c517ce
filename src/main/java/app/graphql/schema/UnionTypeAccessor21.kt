package app.graphql.schema

import com.apollographql.apollo3.api.UnionType

class UnionTypeAccessor21 private constructor() {
    val type: UnionType
        get() = SearchUnionTypes.type
}
