/*
 * Exposes ListTypes.type as an ObjectType property, read on each access.
 */
package app.graphql.schema

import com.apollographql.apollo3.api.ObjectType

class ObjectTypeAccessor44 private constructor() {
    val type: ObjectType
        get() = ListTypes.type
}
