package app.graphql.schema;

/** Companion of {@link ScalarHolder1}: gives its schema type. */
public final class ScalarHolder1Companion {

    public ScalarHolder1Companion(Object marker) {
    }
}
