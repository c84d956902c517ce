package app.graphql.schema

import com.apollographql.apollo3.api.ObjectType

/**
 * Returns the ObjectType held in ObjectTypeConstantsEight.type on each call.
 */
object ObjectTypeHolderEight {
    fun getObjectType(): ObjectType = ObjectTypeConstantsEight.type
}
