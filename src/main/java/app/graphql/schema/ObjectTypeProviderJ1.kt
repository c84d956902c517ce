/*
 * Captures HeaderSection.b once, at object initialization, exposed as an ObjectType.
 */
package app.graphql.schema

import com.apollographql.apollo3.api.ObjectType

object ObjectTypeProviderJ1 {
  val objectType: ObjectType =
      HeaderSection.b
}
