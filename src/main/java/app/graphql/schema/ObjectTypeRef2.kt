/*
 * Exposes ObjectTypeHolder2.type through getType, reading it on every call.
 */
package app.graphql.schema

import com.apollographql.apollo3.api.ObjectType

object ObjectTypeRef2 {
  fun getType(): ObjectType = ObjectTypeHolder2.type
}
