/*
 * Exposes ObjectTypeDef36.type as a read-only property, read on each access.
 */
package app.graphql.schema

import com.apollographql.apollo3.api.ObjectType

class ObjectTypeAccessor36 private constructor() {
    val type: ObjectType
        get() = ObjectTypeDef36.type
}
