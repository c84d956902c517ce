package app.graphql.schema;

/** Companion of {@link ObjectHolder2}: gives its schema type. */
public final class ObjectHolder2Companion {

    public ObjectHolder2Companion(Object marker) {
    }
}
