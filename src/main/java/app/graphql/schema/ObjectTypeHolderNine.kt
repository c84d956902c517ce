package app.graphql.schema

import com.apollographql.apollo3.api.ObjectType

/**
 * Returns the ObjectType held in ObjectTypeConstantsNine.type on each call.
 */
object ObjectTypeHolderNine {
    fun getObjectType(): ObjectType = ObjectTypeConstantsNine.type
}
