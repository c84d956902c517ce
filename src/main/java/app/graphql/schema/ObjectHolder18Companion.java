package app.graphql.schema;

/** Companion of {@link ObjectHolder18}: gives its schema type. */
public final class ObjectHolder18Companion {

    public ObjectHolder18Companion(Object marker) {
    }
}
