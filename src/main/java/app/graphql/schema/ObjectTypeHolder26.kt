/*
 * Exposes the Apollo ObjectType held in ObjectTypeConstants27.type through one getter.
 */
package app.graphql.schema

import com.apollographql.apollo3.api.ObjectType

public object ObjectTypeHolder26 {
  public fun getObjectType(): ObjectType = ObjectTypeConstants27.type
}
