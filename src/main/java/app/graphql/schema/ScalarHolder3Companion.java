package app.graphql.schema;

/** Companion of {@link ScalarHolder3}: gives its schema type. */
public final class ScalarHolder3Companion {

    public ScalarHolder3Companion(Object marker) {
    }
}
