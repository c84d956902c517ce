/*
 * Exposes ObjectTypeHolderB2.type through getType, reading it on every call.
 */
package app.graphql.schema

import com.apollographql.apollo3.api.ObjectType

object ObjectTypeRefB {
  fun getType(): ObjectType = ObjectTypeHolderB2.type
}
