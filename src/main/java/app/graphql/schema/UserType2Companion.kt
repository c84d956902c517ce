/*
 * Returns UserType2.type as an Apollo ObjectType; the constructor is private.
 */
package app.graphql.schema

import com.apollographql.apollo3.api.ObjectType

class UserType2Companion private constructor() {
    public val objectType: ObjectType
        get() = UserType2.type
}
