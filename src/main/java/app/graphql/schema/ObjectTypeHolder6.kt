/*
 * Exposes the Apollo ObjectType held in ObjectTypeConstants6.type through one getter.
 */
package app.graphql.schema

import com.apollographql.apollo3.api.ObjectType

public object ObjectTypeHolder6 {
  public fun getObjectType(): ObjectType = ObjectTypeConstants6.type
}
