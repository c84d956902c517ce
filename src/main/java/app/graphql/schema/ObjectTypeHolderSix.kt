package app.graphql.schema

import com.apollographql.apollo3.api.ObjectType

/**
 * Returns the ObjectType held in ObjectTypeConstantsSix.type on each call.
 */
object ObjectTypeHolderSix {
    fun getObjectType(): ObjectType = ObjectTypeConstantsSix.type
}
