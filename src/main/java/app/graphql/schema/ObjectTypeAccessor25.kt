/*
 * Exposes ObjectTypeDef25.type as a read-only property, read on each access.
 */
package app.graphql.schema

import com.apollographql.apollo3.api.ObjectType

class ObjectTypeAccessor25 private constructor() {
    val type: ObjectType
        get() = ObjectTypeDef25.type
}
