/*
 * Exposes ObjectTypeHolderG.type through getType, reading it on every call.
 */
package app.graphql.schema

import com.apollographql.apollo3.api.ObjectType

object ObjectTypeRefG {
  fun getType(): ObjectType = ObjectTypeHolderG.type
}
