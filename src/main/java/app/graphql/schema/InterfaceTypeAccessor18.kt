/*
 * Exposes InterfaceTypeDef18.type as a read-only property, read on each access.
 */
package app.graphql.schema

import com.apollographql.apollo3.api.InterfaceType

class InterfaceTypeAccessor18 private constructor() {
    val type: InterfaceType
        get() = InterfaceTypeDef18.type
}
