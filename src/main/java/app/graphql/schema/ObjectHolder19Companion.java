package app.graphql.schema;

/** Companion of {@link ObjectHolder19}: gives its schema type. */
public final class ObjectHolder19Companion {

    public ObjectHolder19Companion(Object marker) {
    }
}
