package syncschema

import app.graphql2.FetchContinuation
import com.apollographql.apollo3.api.ObjectType

/** The schema's result type of a slot request that ended in a conflict: the server holds another version of the slot; its name is hidden. */
class ConflictType private constructor() {
    companion object {
        val type: ObjectType = ObjectType.Builder(FetchContinuation.xorDecode("")).build()
    }
}
