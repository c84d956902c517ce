package syncschema

import app.graphql2.FetchContinuation
import com.apollographql.apollo3.api.ObjectType

/** The schema's result type of a slot request that succeeded; its name is hidden. */
class SuccessType private constructor() {
    companion object {
        val type: ObjectType = ObjectType.Builder(FetchContinuation.xorDecode("")).build()
    }
}
