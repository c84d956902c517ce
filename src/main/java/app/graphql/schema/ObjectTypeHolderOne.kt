package app.graphql.schema

import com.apollographql.apollo3.api.ObjectType

/**
 * Returns the ObjectType held in ObjectTypeConstantsOne.type on each call.
 */
object ObjectTypeHolderOne {
    fun getObjectType(): ObjectType = ObjectTypeConstantsOne.type
}
