package app.graphql.schema

import com.apollographql.apollo3.api.ObjectType

/**
 * Returns the ObjectType held in ObjectTypeConstantsFifteen.type on each call.
 */
object ObjectTypeHolderFifteen {
    fun getObjectType(): ObjectType = ObjectTypeConstantsFifteen.type
}
