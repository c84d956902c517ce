/*
 * Exposes InterfaceTypeHolder1.type through getType, reading it on every call.
 */
package app.graphql.schema

import com.apollographql.apollo3.api.InterfaceType

object InterfaceTypeRef1 {
  fun getType(): InterfaceType = InterfaceTypeHolder1.type
}
