/*
 * Exposes UnionTypeConstants1.type through a getter that rereads it on every access.
 */
package app.graphql.schema

import com.apollographql.apollo3.api.UnionType

public class UnionTypeProvider1 private constructor() {
    public val type: UnionType
        get() = UnionTypeConstants1.type
}
