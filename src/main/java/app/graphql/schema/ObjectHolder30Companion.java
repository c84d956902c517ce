package app.graphql.schema;

/** Companion of {@link ObjectHolder30}: gives its schema type. */
public final class ObjectHolder30Companion {

    public ObjectHolder30Companion(Object marker) {
    }
}
