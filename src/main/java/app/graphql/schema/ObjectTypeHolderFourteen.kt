package app.graphql.schema

import com.apollographql.apollo3.api.ObjectType

/**
 * Returns the ObjectType held in ObjectTypeConstantsFourteen.type on each call.
 */
object ObjectTypeHolderFourteen {
    fun getObjectType(): ObjectType = ObjectTypeConstantsFourteen.type
}
