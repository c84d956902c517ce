/*
 * Exposes ObjectTypeHolderA.type through getType, reading it on every call.
 */
package app.graphql.schema

import com.apollographql.apollo3.api.ObjectType

object ObjectTypeRefA {
  fun getType(): ObjectType = ObjectTypeHolderA.type
}
