/*
 * Captures ObjectTypeJp.b once, at object initialization, exposed as an ObjectType.
 */
package app.graphql.schema

import com.apollographql.apollo3.api.ObjectType

object ObjectTypeProviderIp {
  val objectType: ObjectType =
      ObjectTypeJp.b
}
