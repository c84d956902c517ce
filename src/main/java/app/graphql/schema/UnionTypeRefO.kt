/*
 * Exposes UnionTypeHolderO.type through getType, reading it on every call.
 */
package app.graphql.schema

import com.apollographql.apollo3.api.UnionType

object UnionTypeRefO {
  fun getType(): UnionType = UnionTypeHolderO.type
}
