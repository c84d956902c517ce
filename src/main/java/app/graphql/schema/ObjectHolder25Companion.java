package app.graphql.schema;

/** Companion of {@link ObjectHolder25}: gives its schema type. */
public final class ObjectHolder25Companion {

    public ObjectHolder25Companion(Object marker) {
    }
}
