/*
 * Captures InterfaceTypeJ3.b once, at object initialization, exposed as an InterfaceType.
 */
package app.graphql.schema

import com.apollographql.apollo3.api.InterfaceType

object InterfaceTypeProviderI3 {
  val interfaceType: InterfaceType =
      InterfaceTypeJ3.b
}
