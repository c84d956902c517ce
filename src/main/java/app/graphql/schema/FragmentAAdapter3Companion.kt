/*
 * Returns FragmentAAdapter3.type as an Apollo ObjectType; the constructor is private.
 */
package app.graphql.schema

import com.apollographql.apollo3.api.ObjectType

class FragmentAAdapter3Companion private constructor() {
    public val objectType: ObjectType
        get() = FragmentAAdapter3.type
}
