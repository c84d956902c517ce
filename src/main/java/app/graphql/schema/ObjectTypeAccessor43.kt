/*
 * Exposes ObjectTypeDef44.type as a read-only property, read on each access.
 */
package app.graphql.schema

import com.apollographql.apollo3.api.ObjectType

class ObjectTypeAccessor43 private constructor() {
    val type: ObjectType
        get() = ObjectTypeDef44.type
}
