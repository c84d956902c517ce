package app.graphql.schema;

import com.apollographql.apollo3.api.ObjectType;

/** Companion of {@link ObjectHolder21}: gives its schema type. */
public final class ObjectHolder21Companion {

    public ObjectHolder21Companion(Object marker) {
    }

    public ObjectType getType() {
        return ObjectHolder21.type;
    }
}
