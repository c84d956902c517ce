package app.graphql.schema;

/** Companion of {@link ObjectHolder16}: gives its schema type. */
public final class ObjectHolder16Companion {

    public ObjectHolder16Companion(Object marker) {
    }
}
