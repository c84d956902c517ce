/*
 * Returns WatchlistEntry.type as an Apollo ObjectType; the constructor is private.
 */
package app.graphql.schema

import com.apollographql.apollo3.api.ObjectType

class WatchlistEntryCompanion private constructor() {
    public val objectType: ObjectType
        get() = WatchlistEntry.type
}
