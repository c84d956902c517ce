/*
 * Captures ObjectTypeJa.b once, at object initialization, exposed as an ObjectType.
 */
package app.graphql.schema

import com.apollographql.apollo3.api.ObjectType

object ObjectTypeProviderIa {
  val objectType: ObjectType =
      ObjectTypeJa.b
}
