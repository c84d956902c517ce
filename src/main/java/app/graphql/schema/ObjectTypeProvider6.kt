/*
 * Exposes ObjectTypeConstants6.type through a getter that rereads it on every access.
 */
package app.graphql.schema

import com.apollographql.apollo3.api.ObjectType

public class ObjectTypeProvider6 private constructor() {
    public val type: ObjectType
        get() = ObjectTypeConstants6.type
}
