/*
 * Exposes ObjectTypeDef28.type as a read-only property, read on each access.
 */
package app.graphql.schema

import com.apollographql.apollo3.api.ObjectType

class ObjectTypeAccessor28 private constructor() {
    val type: ObjectType
        get() = ObjectTypeDef28.type
}
