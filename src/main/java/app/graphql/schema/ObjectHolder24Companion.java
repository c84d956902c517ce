package app.graphql.schema;

/** Companion of {@link ObjectHolder24}: gives its schema type. */
public final class ObjectHolder24Companion {

    public ObjectHolder24Companion(Object marker) {
    }
}
