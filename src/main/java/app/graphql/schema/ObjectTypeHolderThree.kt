package app.graphql.schema

import com.apollographql.apollo3.api.ObjectType

/**
 * Returns the ObjectType held in ObjectTypeConstantsThree.type on each call.
 */
object ObjectTypeHolderThree {
    fun getObjectType(): ObjectType = ObjectTypeConstantsThree.type
}
