package app.graphql.schema;

import com.apollographql.apollo3.api.InterfaceType;

/** Companion of {@link InterfaceHolder2}: gives its schema type. */
public final class InterfaceHolder2Companion {

    public InterfaceHolder2Companion(Object marker) {
    }

    public InterfaceType getType() {
        return InterfaceHolder2.type;
    }
}
