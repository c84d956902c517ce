/*
 * Returns MovieItem.type as an Apollo ObjectType; the constructor is private.
 */
package app.graphql.schema

import com.apollographql.apollo3.api.ObjectType

class MovieItemCompanion private constructor() {
    public val objectType: ObjectType
        get() = MovieItem.type
}
