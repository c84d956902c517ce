/*
 * Exposes UnionTypeHolder8.type through getType, reading it on every call.
 */
package app.graphql.schema

import com.apollographql.apollo3.api.UnionType

object UnionTypeRef8 {
  fun getType(): UnionType = UnionTypeHolder8.type
}
