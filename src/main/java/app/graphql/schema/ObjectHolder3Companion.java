package app.graphql.schema;

/** Companion of {@link ObjectHolder3}: gives its schema type. */
public final class ObjectHolder3Companion {

    public ObjectHolder3Companion(Object marker) {
    }
}
