package app.graphql.schema;

/** Companion of {@link ObjectHolder29}: gives its schema type. */
public final class ObjectHolder29Companion {

    public ObjectHolder29Companion(Object marker) {
    }
}
