/*
 * Exposes ObjectTypeHolder3.type through getType, reading it on every call.
 */
package app.graphql.schema

import com.apollographql.apollo3.api.ObjectType

object ObjectTypeRef3 {
  fun getType(): ObjectType = ObjectTypeHolder3.type
}
