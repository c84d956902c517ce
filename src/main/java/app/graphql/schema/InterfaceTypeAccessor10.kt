/*
 * Exposes InterfaceTypeDef10.type as a read-only property, read on each access.
 */
package app.graphql.schema

import com.apollographql.apollo3.api.InterfaceType

class InterfaceTypeAccessor10 private constructor() {
    val type: InterfaceType
        get() = InterfaceTypeDef10.type
}
