package app.graphql.schema

import com.apollographql.apollo3.api.ObjectType

/**
 * Returns the ObjectType held in ObjectTypeConstantsThirteen.type on each call.
 */
object ObjectTypeHolderThirteen {
    fun getObjectType(): ObjectType = ObjectTypeConstantsThirteen.type
}
