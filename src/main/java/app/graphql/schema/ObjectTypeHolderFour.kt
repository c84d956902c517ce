package app.graphql.schema

import com.apollographql.apollo3.api.ObjectType

/**
 * Returns the ObjectType held in ObjectTypeConstantsFour.type on each call.
 */
object ObjectTypeHolderFour {
    fun getObjectType(): ObjectType = ObjectTypeConstantsFour.type
}
