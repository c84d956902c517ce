package app.graphql.schema

import com.apollographql.apollo3.api.ObjectType

/**
 * Returns the ObjectType held in ObjectTypeConstantsTen.type on each call.
 */
object ObjectTypeHolderTen {
    fun getObjectType(): ObjectType = ObjectTypeConstantsTen.type
}
