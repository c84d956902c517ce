/*
 * Exposes ObjectTypeConstants25.type through a getter that rereads it on every access.
 */
package app.graphql.schema

import com.apollographql.apollo3.api.ObjectType

public class ObjectTypeProvider25 private constructor() {
    public val type: ObjectType
        get() = ObjectTypeConstants25.type
}
