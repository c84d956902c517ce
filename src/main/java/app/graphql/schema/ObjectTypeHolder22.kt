/*
 * Exposes the Apollo ObjectType held in ObjectTypeConstants23.type through one getter.
 */
package app.graphql.schema

import com.apollographql.apollo3.api.ObjectType

public object ObjectTypeHolder22 {
  public fun getObjectType(): ObjectType = ObjectTypeConstants23.type
}
