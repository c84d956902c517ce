/*
 * Exposes InterfaceTypeConstants3.type through a getter that rereads it on every access.
 */
package app.graphql.schema

import com.apollographql.apollo3.api.InterfaceType

public class InterfaceTypeProvider3 private constructor() {
    public val type: InterfaceType
        get() = InterfaceTypeConstants3.type
}
