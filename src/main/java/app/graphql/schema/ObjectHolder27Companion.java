package app.graphql.schema;

/** Companion of {@link ObjectHolder27}: gives its schema type. */
public final class ObjectHolder27Companion {

    public ObjectHolder27Companion(Object marker) {
    }
}
