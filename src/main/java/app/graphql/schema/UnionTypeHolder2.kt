/*
 * Exposes the Apollo UnionType held in FragmentAdapterThree.type through one getter.
 */
package app.graphql.schema

import com.apollographql.apollo3.api.UnionType

public object UnionTypeHolder2 {
  public fun getUnionType(): UnionType = FragmentAdapterThree.type
}
