/*
 * Returns ListPayload.type as an Apollo UnionType; the constructor is private.
 */
package app.graphql.schema

import com.apollographql.apollo3.api.UnionType

class ListPayloadCompanion private constructor() {
    public val unionType: UnionType
        get() = ListPayload.type
}
