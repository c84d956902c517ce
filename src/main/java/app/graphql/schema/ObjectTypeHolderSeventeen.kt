package app.graphql.schema

import com.apollographql.apollo3.api.ObjectType

/**
 * Returns the ObjectType held in ObjectTypeConstantsSeventeen.type on each call.
 */
object ObjectTypeHolderSeventeen {
    fun getObjectType(): ObjectType = ObjectTypeConstantsSeventeen.type
}
