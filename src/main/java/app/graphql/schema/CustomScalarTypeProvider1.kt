/*
 * Exposes CustomScalarConstants1.type through a getter that rereads it on every access.
 */
package app.graphql.schema

import com.apollographql.apollo3.api.CustomScalarType

public class CustomScalarTypeProvider1 private constructor() {
    public val type: CustomScalarType
        get() = CustomScalarConstants1.type
}
