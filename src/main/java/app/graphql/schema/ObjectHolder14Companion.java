package app.graphql.schema;

/** Companion of {@link ObjectHolder14}: gives its schema type. */
public final class ObjectHolder14Companion {

    public ObjectHolder14Companion(Object marker) {
    }
}
