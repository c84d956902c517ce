package app.graphql.schema;

/** Companion of {@link ObjectHolder31}: gives its schema type. */
public final class ObjectHolder31Companion {

    public ObjectHolder31Companion(Object marker) {
    }
}
