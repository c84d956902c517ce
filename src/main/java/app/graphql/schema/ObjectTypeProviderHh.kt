/*
 * Captures ObjectTypeIh.b once, at object initialization, exposed as an ObjectType.
 */
package app.graphql.schema

import com.apollographql.apollo3.api.ObjectType

object ObjectTypeProviderHh {
  val objectType: ObjectType =
      ObjectTypeIh.b
}
