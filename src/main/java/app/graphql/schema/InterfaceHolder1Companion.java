package app.graphql.schema;

/** Companion of {@link InterfaceHolder1}: gives its schema type. */
public final class InterfaceHolder1Companion {

    public InterfaceHolder1Companion(Object marker) {
    }
}
