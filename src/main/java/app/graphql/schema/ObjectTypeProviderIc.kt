/*
 * Captures ObjectTypeJc.b once, at object initialization, exposed as an ObjectType.
 */
package app.graphql.schema

import com.apollographql.apollo3.api.ObjectType

object ObjectTypeProviderIc {
  val objectType: ObjectType =
      ObjectTypeJc.b
}
