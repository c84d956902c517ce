package app.graphql.schema

import com.apollographql.apollo3.api.ObjectType

/** The schema's object type whose name is hidden. */
object Cast {
    @JvmField
    val type: ObjectType = ObjectType.Builder(NaxoDecryption.decrypt("")).build()
}
