package app.graphql.schema;

/** Companion of {@link ObjectHolder11}: gives its schema type. */
public final class ObjectHolder11Companion {

    public ObjectHolder11Companion(Object marker) {
    }
}
