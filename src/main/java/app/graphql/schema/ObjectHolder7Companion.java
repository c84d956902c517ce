package app.graphql.schema;

/** Companion of {@link ObjectHolder7}: gives its schema type. */
public final class ObjectHolder7Companion {

    public ObjectHolder7Companion(Object marker) {
    }
}
