package app.graphql.schema;

/** Companion of {@link ObjectHolder1}: gives its schema type. */
public final class ObjectHolder1Companion {

    public ObjectHolder1Companion(Object marker) {
    }
}
