package app.graphql.schema;

/** Companion of {@link ScalarHolder2}: gives its schema type. */
public final class ScalarHolder2Companion {

    public ScalarHolder2Companion(Object marker) {
    }
}
