/*
 * Exposes ObjectTypeConstants10.type through a getter that rereads it on every access.
 */
package app.graphql.schema

import com.apollographql.apollo3.api.ObjectType

public class ObjectTypeProvider10 private constructor() {
    public val type: ObjectType
        get() = ObjectTypeConstants10.type
}
