package app.graphql.schema;

/** Companion of {@link ObjectHolder6}: gives its schema type. */
public final class ObjectHolder6Companion {

    public ObjectHolder6Companion(Object marker) {
    }
}
