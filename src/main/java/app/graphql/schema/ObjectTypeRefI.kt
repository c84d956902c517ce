/*
 * Exposes ObjectTypeHolderI.type through getType, reading it on every call.
 */
package app.graphql.schema

import com.apollographql.apollo3.api.ObjectType

object ObjectTypeRefI {
  fun getType(): ObjectType = ObjectTypeHolderI.type
}
