package app.graphql.schema;

import com.apollographql.apollo3.api.ObjectType;

/** Companion of {@link ObjectHolder17}: gives its schema type. */
public final class ObjectHolder17Companion {

    public ObjectHolder17Companion(Object marker) {
    }

    public ObjectType getType() {
        return ObjectHolder17.type;
    }
}
