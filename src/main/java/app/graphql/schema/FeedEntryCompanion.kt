/*
 * Returns FeedEntry.type as an Apollo UnionType; the constructor is private.
 */
package app.graphql.schema

import com.apollographql.apollo3.api.UnionType

class FeedEntryCompanion private constructor() {
    public val unionType: UnionType
        get() = FeedEntry.type
}
