/*
 * Returns MediaEntity.type as an Apollo InterfaceType; the constructor is private.
 */
package app.graphql.schema

import com.apollographql.apollo3.api.InterfaceType

class MediaEntityCompanion private constructor() {
    public val interfaceType: InterfaceType
        get() = MediaEntity.type
}
