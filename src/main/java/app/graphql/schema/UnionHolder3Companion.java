package app.graphql.schema;

/** Companion of {@link UnionHolder3}: gives its schema type. */
public final class UnionHolder3Companion {

    public UnionHolder3Companion(Object marker) {
    }
}
