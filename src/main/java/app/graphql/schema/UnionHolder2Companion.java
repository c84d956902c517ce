package app.graphql.schema;

import com.apollographql.apollo3.api.UnionType;

/** Companion of {@link UnionHolder2}: gives its schema type. */
public final class UnionHolder2Companion {

    public UnionHolder2Companion(Object marker) {
    }

    public UnionType getType() {
        return UnionHolder2.type;
    }
}
