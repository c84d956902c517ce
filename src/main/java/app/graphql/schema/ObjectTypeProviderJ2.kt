/*
 * Captures ObjectTypeK2.b once, at object initialization, exposed as an ObjectType.
 */
package app.graphql.schema

import com.apollographql.apollo3.api.ObjectType

object ObjectTypeProviderJ2 {
  val objectType: ObjectType =
      ObjectTypeK2.b
}
