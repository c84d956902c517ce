package app.graphql.schema;

/** Companion of {@link ObjectHolder8}: gives its schema type. */
public final class ObjectHolder8Companion {

    public ObjectHolder8Companion(Object marker) {
    }
}
