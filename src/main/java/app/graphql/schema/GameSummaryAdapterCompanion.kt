/*
 * Returns GameSummaryAdapter.type as an Apollo CustomScalarType; the constructor is private.
 */
package app.graphql.schema

import com.apollographql.apollo3.api.CustomScalarType

class GameSummaryAdapterCompanion private constructor() {
    public val customScalarType: CustomScalarType
        get() = GameSummaryAdapter.type
}
