/*
 * Exposes ObjectTypeConstants14.type through a getter that rereads it on every access.
 */
package app.graphql.schema

import com.apollographql.apollo3.api.ObjectType

public class ObjectTypeProvider14 private constructor() {
    public val type: ObjectType
        get() = ObjectTypeConstants14.type
}
