/*
 * Captures InterfaceHolder.b once, at object initialization, exposed as an InterfaceType.
 */
package app.graphql.schema

import com.apollographql.apollo3.api.InterfaceType

object InterfaceTypeProviderI4 {
  val interfaceType: InterfaceType =
      InterfaceHolder.b
}
