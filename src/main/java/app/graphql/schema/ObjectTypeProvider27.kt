/*
 * Exposes ObjectTypeConstants28.type through a getter that rereads it on every access.
 */
package app.graphql.schema

import com.apollographql.apollo3.api.ObjectType

public class ObjectTypeProvider27 private constructor() {
    public val type: ObjectType
        get() = ObjectTypeConstants28.type
}
