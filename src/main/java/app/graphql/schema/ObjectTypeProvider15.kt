/*
 * Exposes ObjectTypeConstants15.type through a getter that rereads it on every access.
 */
package app.graphql.schema

import com.apollographql.apollo3.api.ObjectType

public class ObjectTypeProvider15 private constructor() {
    public val type: ObjectType
        get() = ObjectTypeConstants15.type
}
