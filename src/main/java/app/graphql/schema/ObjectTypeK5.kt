package app.graphql.schema

import com.apollographql.apollo3.api.ObjectType

/** The schema's object type whose name is hidden. */
object ObjectTypeK5 {
    @JvmField
    val b: ObjectType = ObjectType.Builder(NaxoDecryption.decrypt("")).build()
}
