/*
 * Exposes the Apollo ObjectType held in FragmentAdapterTwo.type through one getter.
 */
package app.graphql.schema

import com.apollographql.apollo3.api.ObjectType

public object ObjectTypeHolder20 {
  public fun getObjectType(): ObjectType = FragmentAdapterTwo.type
}
