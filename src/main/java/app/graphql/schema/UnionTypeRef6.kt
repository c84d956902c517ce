/*
 * Exposes UnionTypeHolder6.type through getType, reading it on every call.
 */
package app.graphql.schema

import com.apollographql.apollo3.api.UnionType

object UnionTypeRef6 {
  fun getType(): UnionType = UnionTypeHolder6.type
}
