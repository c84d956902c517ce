/*
 * Returns ContentNode.type as an Apollo InterfaceType; the constructor is private.
 */
package app.graphql.schema

import com.apollographql.apollo3.api.InterfaceType

class ContentNodeCompanion private constructor() {
    public val interfaceType: InterfaceType
        get() = ContentNode.type
}
