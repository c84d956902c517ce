/*
 * Captures InterfaceTypeJq.b once, at object initialization, exposed as an InterfaceType.
 */
package app.graphql.schema

import com.apollographql.apollo3.api.InterfaceType

object InterfaceTypeProviderIq {
  val interfaceType: InterfaceType =
      InterfaceTypeJq.b
}
