package app.graphql.schema

import com.apollographql.apollo3.api.ObjectType

/**
 * Returns the ObjectType held in ObjectTypeConstantsEleven.type on each call.
 */
object ObjectTypeHolderEleven {
    fun getObjectType(): ObjectType = ObjectTypeConstantsEleven.type
}
