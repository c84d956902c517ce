/*
 * Exposes ObjectTypeHolder7.type through getType, reading it on every call.
 */
package app.graphql.schema

import com.apollographql.apollo3.api.ObjectType

object ObjectTypeRef7 {
  fun getType(): ObjectType = ObjectTypeHolder7.type
}
