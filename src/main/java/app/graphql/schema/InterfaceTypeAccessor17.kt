/*
 * Exposes InterfaceTypeDef17.type as a read-only property, read on each access.
 */
package app.graphql.schema

import com.apollographql.apollo3.api.InterfaceType

class InterfaceTypeAccessor17 private constructor() {
    val type: InterfaceType
        get() = InterfaceTypeDef17.type
}
