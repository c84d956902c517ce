package app.graphql.schema;

/** Companion of {@link UnionHolder5}: gives its schema type. */
public final class UnionHolder5Companion {

    public UnionHolder5Companion(Object marker) {
    }
}
