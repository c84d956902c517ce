/*
 * Exposes the Apollo ObjectType held in NodeListItemAdapter.type through one getter.
 */
package app.graphql.schema

import com.apollographql.apollo3.api.ObjectType

public object ObjectTypeHolder27 {
  public fun getObjectType(): ObjectType = NodeListItemAdapter.type
}
