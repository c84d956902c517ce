/*
 * Exposes CustomScalarConstants3.type through a getter that rereads it on every access.
 */
package app.graphql.schema

import com.apollographql.apollo3.api.CustomScalarType

public class CustomScalarTypeProvider3 private constructor() {
    public val type: CustomScalarType
        get() = CustomScalarConstants3.type
}
