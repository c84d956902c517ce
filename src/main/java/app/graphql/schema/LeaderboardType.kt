package app.graphql.schema

import com.apollographql.apollo3.api.ObjectType

/** The schema's object type whose name is hidden. */
class LeaderboardType private constructor() {
    companion object {
        val type: ObjectType = ObjectType.Builder(NaxoDecryption.decrypt("")).build()
    }
}
