/*
 * Exposes ObjectTypeDef03.type as a read-only property, read on each access.
 */
package app.graphql.schema

import com.apollographql.apollo3.api.ObjectType

class ObjectTypeAccessor03 private constructor() {
    val type: ObjectType
        get() = ObjectTypeDef03.type
}
