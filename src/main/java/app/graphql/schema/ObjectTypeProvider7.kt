/*
 * Exposes ObjectTypeConstants7.type through a getter that rereads it on every access.
 */
package app.graphql.schema

import com.apollographql.apollo3.api.ObjectType

public class ObjectTypeProvider7 private constructor() {
    public val type: ObjectType
        get() = ObjectTypeConstants7.type
}
