/*
 * Exposes AuthorType.type through a function returning it as an ObjectType.
 */
package app.graphql.schema

import com.apollographql.apollo3.api.ObjectType

object AuthorTypeProvider {
  public fun objectType(): ObjectType = AuthorType.type
}
