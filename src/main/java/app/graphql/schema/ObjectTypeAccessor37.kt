/*
 * Exposes ObjectTypeDef37.type as a read-only property, read on each access.
 */
package app.graphql.schema

import com.apollographql.apollo3.api.ObjectType

class ObjectTypeAccessor37 private constructor() {
    val type: ObjectType
        get() = ObjectTypeDef37.type
}
