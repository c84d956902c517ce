package app.graphql.schema;

/** Companion of {@link ObjectHolder35}: gives its schema type. */
public final class ObjectHolder35Companion {

    public ObjectHolder35Companion(Object marker) {
    }
}
