/*
 * Captures ObjectTypeJ6.b once, at object initialization, exposed as an ObjectType.
 */
package app.graphql.schema

import com.apollographql.apollo3.api.ObjectType

object ObjectTypeProviderI6 {
  val objectType: ObjectType =
      ObjectTypeJ6.b
}
