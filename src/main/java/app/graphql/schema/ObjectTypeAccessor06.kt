/*
 * Exposes ObjectTypeDef06.type as a read-only property, read on each access.
 */
package app.graphql.schema

import com.apollographql.apollo3.api.ObjectType

class ObjectTypeAccessor06 private constructor() {
    val type: ObjectType
        get() = ObjectTypeDef06.type
}
