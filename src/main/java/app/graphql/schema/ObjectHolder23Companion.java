package app.graphql.schema;

/** Companion of {@link ObjectHolder23}: gives its schema type. */
public final class ObjectHolder23Companion {

    public ObjectHolder23Companion(Object marker) {
    }
}
