/*
 * Exposes ChapterType.type through a function returning it as an ObjectType.
 */
package app.graphql.schema

import com.apollographql.apollo3.api.ObjectType

object ChapterTypeProvider {
  public fun objectType(): ObjectType = ChapterType.type
}
