package app.graphql.schema

import com.apollographql.apollo3.api.EnumType

/** The schema's enum whose name is hidden. */
class SearchStatusEnum private constructor() {
    companion object {
        val type: EnumType = EnumType(NaxoDecryption.decrypt(""), emptyList())
    }
}
