package app.graphql.schema;

/** Companion of {@link ObjectHolder15}: gives its schema type. */
public final class ObjectHolder15Companion {

    public ObjectHolder15Companion(Object marker) {
    }
}
