/*
 * Exposes the Apollo ObjectType held in ObjectTypeConstants25.type through one getter.
 */
package app.graphql.schema

import com.apollographql.apollo3.api.ObjectType

public object ObjectTypeHolder25 {
  public fun getObjectType(): ObjectType = ObjectTypeConstants25.type
}
