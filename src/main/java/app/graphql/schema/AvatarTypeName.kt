package app.graphql.schema

import com.apollographql.apollo3.api.ObjectType

/** The schema's object type whose name is hidden. */
class AvatarTypeName private constructor() {
    companion object {
        val type: ObjectType = ObjectType.Builder(NaxoDecryption.decrypt("")).build()
    }
}
