package app.graphql.schema;

import com.apollographql.apollo3.api.ObjectType;

/** Companion of {@link ObjectHolder13}: gives its schema type. */
public final class ObjectHolder13Companion {

    public ObjectHolder13Companion(Object marker) {
    }

    public ObjectType getType() {
        return ObjectHolder13.type;
    }
}
