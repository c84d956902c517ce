package app.graphql.schema

import com.apollographql.apollo3.api.ObjectType

/**
 * Returns the ObjectType held in ObjectTypeConstantsTwo.type on each call.
 */
object ObjectTypeHolderTwo {
    fun getObjectType(): ObjectType = ObjectTypeConstantsTwo.type
}
