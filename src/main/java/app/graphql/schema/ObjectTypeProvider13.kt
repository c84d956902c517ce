/*
 * Exposes ObjectTypeConstants13.type through a getter that rereads it on every access.
 */
package app.graphql.schema

import com.apollographql.apollo3.api.ObjectType

public class ObjectTypeProvider13 private constructor() {
    public val type: ObjectType
        get() = ObjectTypeConstants13.type
}
