/*
 * Exposes InterfaceTypeConstants2.type through a getter that rereads it on every access.
 */
package app.graphql.schema

import com.apollographql.apollo3.api.InterfaceType

public class InterfaceTypeProvider2 private constructor() {
    public val type: InterfaceType
        get() = InterfaceTypeConstants2.type
}
