package app.graphql.schema

import com.apollographql.apollo3.api.ObjectType

/** The schema's object type whose name is hidden. */
class ImageObjectHolder private constructor() {
    companion object {
        val b: ObjectType = ObjectType.Builder(NaxoDecryption.decrypt("")).build()
        val objectType: ObjectType get() = b
    }
}
