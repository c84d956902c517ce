package app.graphql.schema

import com.apollographql.apollo3.api.ObjectType

/**
 * Returns the ObjectType held in ObjectTypeConstantsTwelve.type on each call.
 */
object ObjectTypeHolderTwelve {
    fun getObjectType(): ObjectType = ObjectTypeConstantsTwelve.type
}
