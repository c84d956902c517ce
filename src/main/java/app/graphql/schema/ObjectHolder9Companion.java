package app.graphql.schema;

/** Companion of {@link ObjectHolder9}: gives its schema type. */
public final class ObjectHolder9Companion {

    public ObjectHolder9Companion(Object marker) {
    }
}
