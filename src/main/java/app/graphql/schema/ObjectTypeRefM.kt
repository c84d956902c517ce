/*
 * Exposes ObjectTypeHolderM.type through getType, reading it on every call.
 */
package app.graphql.schema

import com.apollographql.apollo3.api.ObjectType

object ObjectTypeRefM {
  fun getType(): ObjectType = ObjectTypeHolderM.type
}
