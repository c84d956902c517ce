/*
 * Captures InterfaceTypeJd.b once, at object initialization, exposed as an InterfaceType.
 */
package app.graphql.schema

import com.apollographql.apollo3.api.InterfaceType

object InterfaceTypeProviderId {
  val interfaceType: InterfaceType =
      InterfaceTypeJd.b
}
