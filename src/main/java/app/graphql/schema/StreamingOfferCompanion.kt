/*
 * Returns StreamingOffer.type as an Apollo ObjectType; the constructor is private.
 */
package app.graphql.schema

import com.apollographql.apollo3.api.ObjectType

class StreamingOfferCompanion private constructor() {
    public val objectType: ObjectType
        get() = StreamingOffer.type
}
