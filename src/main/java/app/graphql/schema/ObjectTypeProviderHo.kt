/*
 * Captures ObjectTypeIo2.b once, at object initialization, exposed as an ObjectType.
 */
package app.graphql.schema

import com.apollographql.apollo3.api.ObjectType

object ObjectTypeProviderHo {
  val objectType: ObjectType =
      ObjectTypeIo2.b
}
