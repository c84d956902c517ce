/*
 * Exposes the Apollo ObjectType held in ObjectTypeConstants16.type through one getter.
 */
package app.graphql.schema

import com.apollographql.apollo3.api.ObjectType

public object ObjectTypeHolder16 {
  public fun getObjectType(): ObjectType = ObjectTypeConstants16.type
}
