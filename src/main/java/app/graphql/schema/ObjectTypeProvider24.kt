/*
 * Exposes LocaleTypeName.type as an ObjectType through a getter that rereads it on every access.
 */
package app.graphql.schema

import com.apollographql.apollo3.api.ObjectType

public class ObjectTypeProvider24 private constructor() {
    public val type: ObjectType
        get() = LocaleTypeName.type
}
