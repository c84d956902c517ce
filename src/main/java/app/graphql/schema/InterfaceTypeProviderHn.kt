/*
 * Captures InterfaceTypeIn.b once, at object initialization, exposed as an InterfaceType.
 */
package app.graphql.schema

import com.apollographql.apollo3.api.InterfaceType

object InterfaceTypeProviderHn {
  val interfaceType: InterfaceType =
      InterfaceTypeIn.b
}
