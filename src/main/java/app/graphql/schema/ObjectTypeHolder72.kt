/*
 * Exposes the Apollo ObjectType held in ObjectTypeProvider72.type through one getter.
 */
package app.graphql.schema

import com.apollographql.apollo3.api.ObjectType

public object ObjectTypeHolder72 {
  public fun getObjectType(): ObjectType = ObjectTypeProvider72.type
}
