/*
 * Captures ObjectTypeIk.b once, at object initialization, exposed as an ObjectType.
 */
package app.graphql.schema

import com.apollographql.apollo3.api.ObjectType

object ObjectTypeProviderHk {
  val objectType: ObjectType =
      ObjectTypeIk.b
}
