package app.graphql.schema;

/** Companion of {@link ObjectHolder12}: gives its schema type. */
public final class ObjectHolder12Companion {

    public ObjectHolder12Companion(Object marker) {
    }
}
