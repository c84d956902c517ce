package app.graphql.schema;

/** Companion of {@link ObjectHolder22}: gives its schema type. */
public final class ObjectHolder22Companion {

    public ObjectHolder22Companion(Object marker) {
    }
}
