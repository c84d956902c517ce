/*
 * Exposes the Apollo ObjectType held in TagAdapter2.type through one getter.
 */
package app.graphql.schema

import com.apollographql.apollo3.api.ObjectType

public object ObjectTypeHolder1 {
  public fun getObjectType(): ObjectType = TagAdapter2.type
}
