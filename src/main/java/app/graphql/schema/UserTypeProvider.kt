/*
 * Exposes UserType.type through a function returning it as an ObjectType.
 */
package app.graphql.schema

import com.apollographql.apollo3.api.ObjectType

object UserTypeProvider {
  public fun objectType(): ObjectType = UserType.type
}
