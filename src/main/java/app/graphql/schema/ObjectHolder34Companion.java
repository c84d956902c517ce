package app.graphql.schema;

import com.apollographql.apollo3.api.ObjectType;

/** Companion of {@link ObjectHolder34}: gives its schema type. */
public final class ObjectHolder34Companion {

    public ObjectHolder34Companion(Object marker) {
    }

    public ObjectType getType() {
        return ObjectHolder34.type;
    }
}
