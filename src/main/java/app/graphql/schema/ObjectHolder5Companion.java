package app.graphql.schema;

/** Companion of {@link ObjectHolder5}: gives its schema type. */
public final class ObjectHolder5Companion {

    public ObjectHolder5Companion(Object marker) {
    }
}
