/*
 * Exposes the Apollo ObjectType held in ItemAdapter4.type through one getter.
 */
package app.graphql.schema

import com.apollographql.apollo3.api.ObjectType

public object ObjectTypeHolder9 {
  public fun getObjectType(): ObjectType = ItemAdapter4.type
}
