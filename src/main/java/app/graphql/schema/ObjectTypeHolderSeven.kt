package app.graphql.schema

import com.apollographql.apollo3.api.ObjectType

/**
 * Returns the ObjectType held in ObjectTypeConstantsSeven.type on each call.
 */
object ObjectTypeHolderSeven {
    fun getObjectType(): ObjectType = ObjectTypeConstantsSeven.type
}
