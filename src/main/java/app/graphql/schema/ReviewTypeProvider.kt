/*
 * Exposes ReviewType.type through a function returning it as an ObjectType.
 */
package app.graphql.schema

import com.apollographql.apollo3.api.ObjectType

object ReviewTypeProvider {
  public fun objectType(): ObjectType = ReviewType.type
}
