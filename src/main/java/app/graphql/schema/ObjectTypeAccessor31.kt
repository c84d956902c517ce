/*
 * Exposes ObjectTypeDef31.type as a read-only property, read on each access.
 */
package app.graphql.schema

import com.apollographql.apollo3.api.ObjectType

class ObjectTypeAccessor31 private constructor() {
    val type: ObjectType
        get() = ObjectTypeDef31.type
}
