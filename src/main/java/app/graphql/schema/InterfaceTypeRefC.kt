/*
 * Exposes InterfaceTypeHolderC.type through getType, reading it on every call.
 */
package app.graphql.schema

import com.apollographql.apollo3.api.InterfaceType

object InterfaceTypeRefC {
  fun getType(): InterfaceType = InterfaceTypeHolderC.type
}
