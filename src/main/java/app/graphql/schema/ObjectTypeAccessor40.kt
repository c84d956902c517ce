/*
 * Exposes ObjectTypeDef41.type as a read-only property, read on each access.
 */
package app.graphql.schema

import com.apollographql.apollo3.api.ObjectType

class ObjectTypeAccessor40 private constructor() {
    val type: ObjectType
        get() = ObjectTypeDef41.type
}
