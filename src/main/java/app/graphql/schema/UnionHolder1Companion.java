package app.graphql.schema;

/** Companion of {@link UnionHolder1}: gives its schema type. */
public final class UnionHolder1Companion {

    public UnionHolder1Companion(Object marker) {
    }
}
