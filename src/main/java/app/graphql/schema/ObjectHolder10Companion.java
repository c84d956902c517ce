package app.graphql.schema;

/** Companion of {@link ObjectHolder10}: gives its schema type. */
public final class ObjectHolder10Companion {

    public ObjectHolder10Companion(Object marker) {
    }
}
