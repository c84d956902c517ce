/*
 * Exposes BookType.type through a function returning it as an ObjectType.
 */
package app.graphql.schema

import com.apollographql.apollo3.api.ObjectType

object BookTypeProvider {
  public fun objectType(): ObjectType = BookType.type
}
