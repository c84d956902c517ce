/*
 * Captures ObjectTypeIm.b once, at object initialization, exposed as an ObjectType.
 */
package app.graphql.schema

import com.apollographql.apollo3.api.ObjectType

object ObjectTypeProviderHm {
  val objectType: ObjectType =
      ObjectTypeIm.b
}
