/*
 * Exposes the Apollo ObjectType held in InputAdapter43.type through one getter.
 */
package app.graphql.schema

import com.apollographql.apollo3.api.ObjectType

public object ObjectTypeHolder17 {
  public fun getObjectType(): ObjectType = InputAdapter43.type
}
