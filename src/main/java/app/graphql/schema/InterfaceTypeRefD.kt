/*
 * Exposes InterfaceTypeHolderD.type through getType, reading it on every call.
 */
package app.graphql.schema

import com.apollographql.apollo3.api.InterfaceType

object InterfaceTypeRefD {
  fun getType(): InterfaceType = InterfaceTypeHolderD.type
}
