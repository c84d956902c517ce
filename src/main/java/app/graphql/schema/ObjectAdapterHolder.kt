package app.graphql.schema

import com.apollographql.apollo3.api.ObjectType

/** The schema's object type whose name is hidden (the type of an achievement the player holds). */
class ObjectAdapterHolder private constructor() {
    companion object {
        val type: ObjectType = ObjectType.Builder(NaxoDecryption.decrypt("")).build()
    }
}
