/*
 * Exposes TagType.type through a function returning it as an ObjectType.
 */
package app.graphql.schema

import com.apollographql.apollo3.api.ObjectType

object TagTypeProvider {
  public fun objectType(): ObjectType = TagType.type
}
