/*
 * Exposes ObjectTypeHolderK.type through getType, reading it on every call.
 */
package app.graphql.schema

import com.apollographql.apollo3.api.ObjectType

object ObjectTypeRefK {
  fun getType(): ObjectType = ObjectTypeHolderK.type
}
