package app.graphql.schema;

/** Companion of {@link ObjectHolder28}: gives its schema type. */
public final class ObjectHolder28Companion {

    public ObjectHolder28Companion(Object marker) {
    }
}
