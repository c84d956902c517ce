package syncschema

import app.graphql2.FetchContinuation
import com.apollographql.apollo3.api.ObjectType

/** The schema's result type of a slot request that found no such slot; its name is hidden. */
class NotFoundType private constructor() {
    companion object {
        val type: ObjectType = ObjectType.Builder(FetchContinuation.xorDecode("")).build()
    }
}
