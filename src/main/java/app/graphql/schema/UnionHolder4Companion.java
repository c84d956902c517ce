package app.graphql.schema;

/** Companion of {@link UnionHolder4}: gives its schema type. */
public final class UnionHolder4Companion {

    public UnionHolder4Companion(Object marker) {
    }
}
