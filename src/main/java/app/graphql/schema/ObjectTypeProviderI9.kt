/*
 * Captures ObjectTypeJ9.b once, at object initialization, exposed as an ObjectType.
 */
package app.graphql.schema

import com.apollographql.apollo3.api.ObjectType

object ObjectTypeProviderI9 {
  val objectType: ObjectType =
      ObjectTypeJ9.b
}
