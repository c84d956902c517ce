/*
 * Exposes ObjectTypeHolder5.type through getType, reading it on every call.
 */
package app.graphql.schema

import com.apollographql.apollo3.api.ObjectType

object ObjectTypeRef5 {
  fun getType(): ObjectType = ObjectTypeHolder5.type
}
