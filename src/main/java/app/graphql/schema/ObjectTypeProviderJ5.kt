/*
 * Captures ObjectTypeK5.b once, at object initialization, exposed as an ObjectType.
 */
package app.graphql.schema

import com.apollographql.apollo3.api.ObjectType

object ObjectTypeProviderJ5 {
  val objectType: ObjectType =
      ObjectTypeK5.b
}
