package app.graphql.schema;

import com.apollographql.apollo3.api.ObjectType;

/** Companion of {@link ObjectHolder32}: gives its schema type. */
public final class ObjectHolder32Companion {

    public ObjectHolder32Companion(Object marker) {
    }

    public ObjectType getType() {
        return ObjectHolder32.type;
    }
}
