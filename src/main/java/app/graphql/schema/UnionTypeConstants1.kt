package app.graphql.schema

import com.apollographql.apollo3.api.UnionType

/** The schema's union whose name is hidden. */
object UnionTypeConstants1 {
    @JvmField
    val type: UnionType = UnionType(NaxoDecryption.decrypt(""))
}
