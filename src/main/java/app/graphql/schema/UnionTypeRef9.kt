/*
 * Exposes UnionTypeHolder9.type through getType, reading it on every call.
 */
package app.graphql.schema

import com.apollographql.apollo3.api.UnionType

object UnionTypeRef9 {
  fun getType(): UnionType = UnionTypeHolder9.type
}
