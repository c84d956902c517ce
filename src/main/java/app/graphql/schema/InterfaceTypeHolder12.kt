/*
 * Exposes the Apollo InterfaceType held in InterfaceTypeProvider12.type through one getter.
 */
package app.graphql.schema

import com.apollographql.apollo3.api.InterfaceType

public object InterfaceTypeHolder12 {
  public fun getInterfaceType(): InterfaceType = InterfaceTypeProvider12.type
}
