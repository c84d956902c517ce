/*
 * Exposes the Apollo ObjectType held in ObjectTypeConstants19.type through one getter.
 */
package app.graphql.schema

import com.apollographql.apollo3.api.ObjectType

public object ObjectTypeHolder19 {
  public fun getObjectType(): ObjectType = ObjectTypeConstants19.type
}
