/*
 * Exposes UnionTypeConstants2.type through a getter that rereads it on every access.
 */
package app.graphql.schema

import com.apollographql.apollo3.api.UnionType

public class UnionTypeProvider2 private constructor() {
    public val type: UnionType
        get() = UnionTypeConstants2.type
}
