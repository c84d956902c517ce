/*
 * Exposes CustomScalarConstants2.type through a getter that rereads it on every access.
 */
package app.graphql.schema

import com.apollographql.apollo3.api.CustomScalarType

public class CustomScalarTypeProvider2 private constructor() {
    public val type: CustomScalarType
        get() = CustomScalarConstants2.type
}
