package app.graphql.schema;

/** Companion of {@link ObjectHolder33}: gives its schema type. */
public final class ObjectHolder33Companion {

    public ObjectHolder33Companion(Object marker) {
    }
}
