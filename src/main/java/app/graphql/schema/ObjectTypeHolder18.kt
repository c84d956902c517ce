/*
 * Exposes the Apollo ObjectType held in ObjectTypeConstants18.type through one getter.
 */
package app.graphql.schema

import com.apollographql.apollo3.api.ObjectType

public object ObjectTypeHolder18 {
  public fun getObjectType(): ObjectType = ObjectTypeConstants18.type
}
