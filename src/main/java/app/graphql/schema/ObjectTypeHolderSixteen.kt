package app.graphql.schema

import com.apollographql.apollo3.api.ObjectType

/**
 * Returns the ObjectType held in ObjectTypeConstantsSixteen.type on each call.
 */
object ObjectTypeHolderSixteen {
    fun getObjectType(): ObjectType = ObjectTypeConstantsSixteen.type
}
