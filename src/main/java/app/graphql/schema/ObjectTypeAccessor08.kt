/*
 * Exposes ObjectTypeDef08.type as a read-only property, read on each access.
 */
package app.graphql.schema

import com.apollographql.apollo3.api.ObjectType

class ObjectTypeAccessor08 private constructor() {
    val type: ObjectType
        get() = ObjectTypeDef08.type
}
