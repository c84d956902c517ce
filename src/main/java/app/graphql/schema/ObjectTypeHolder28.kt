/*
 * Exposes the Apollo ObjectType held in AchievementRules.type through one getter.
 */
package app.graphql.schema

import com.apollographql.apollo3.api.ObjectType

public object ObjectTypeHolder28 {
  public fun getObjectType(): ObjectType = AchievementRules.type
}
