/*
 * Returns RatingInfo.type as an Apollo ObjectType; the constructor is private.
 */
package app.graphql.schema

import com.apollographql.apollo3.api.ObjectType

class RatingInfoCompanion private constructor() {
    public val objectType: ObjectType
        get() = RatingInfo.type
}
