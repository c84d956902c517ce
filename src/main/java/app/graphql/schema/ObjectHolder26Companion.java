package app.graphql.schema;

/** Companion of {@link ObjectHolder26}: gives its schema type. */
public final class ObjectHolder26Companion {

    public ObjectHolder26Companion(Object marker) {
    }
}
