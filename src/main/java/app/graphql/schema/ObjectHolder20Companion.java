package app.graphql.schema;

/** Companion of {@link ObjectHolder20}: gives its schema type. */
public final class ObjectHolder20Companion {

    public ObjectHolder20Companion(Object marker) {
    }
}
