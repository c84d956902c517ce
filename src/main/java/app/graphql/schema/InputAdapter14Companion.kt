/*
 * Returns InputAdapter14.type as an Apollo ObjectType; the constructor is private.
 */
package app.graphql.schema

import com.apollographql.apollo3.api.ObjectType

class InputAdapter14Companion private constructor() {
    public val objectType: ObjectType
        get() = InputAdapter14.type
}
