/*
 * Exposes ObjectTypeHolder4.type through getType, reading it on every call.
 */
package app.graphql.schema

import com.apollographql.apollo3.api.ObjectType

object ObjectTypeRef4 {
  fun getType(): ObjectType = ObjectTypeHolder4.type
}
