/*
 * Captures ObjectTypeJ8.b once, at object initialization, exposed as an ObjectType.
 */
package app.graphql.schema

import com.apollographql.apollo3.api.ObjectType

object ObjectTypeProviderI8 {
  val objectType: ObjectType =
      ObjectTypeJ8.b
}
