package app.graphql.schema;

/** Companion of {@link ObjectHolder4}: gives its schema type. */
public final class ObjectHolder4Companion {

    public ObjectHolder4Companion(Object marker) {
    }
}
