package app.graphql.schema

import com.apollographql.apollo3.api.ObjectType

/**
 * Returns the ObjectType held in ObjectTypeConstantsFive.type on each call.
 */
object ObjectTypeHolderFive {
    fun getObjectType(): ObjectType = ObjectTypeConstantsFive.type
}
