package app.graphql.schema;

/** Companion of {@link UnionHolder6}: gives its schema type. */
public final class UnionHolder6Companion {

    public UnionHolder6Companion(Object marker) {
    }
}
