/*
 * Exposes the Apollo ObjectType held in ObjectTypeConstants11.type through one getter.
 */
package app.graphql.schema

import com.apollographql.apollo3.api.ObjectType

public object ObjectTypeHolder11 {
  public fun getObjectType(): ObjectType = ObjectTypeConstants11.type
}
