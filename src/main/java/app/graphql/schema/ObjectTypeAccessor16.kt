/*
 * Exposes ObjectTypeDef16.type as a read-only property, read on each access.
 */
package app.graphql.schema

import com.apollographql.apollo3.api.ObjectType

class ObjectTypeAccessor16 private constructor() {
    val type: ObjectType
        get() = ObjectTypeDef16.type
}
