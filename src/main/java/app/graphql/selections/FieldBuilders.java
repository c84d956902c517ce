/*
 * Wraps one field and its sub-selections into the one-element selection list that compiled GraphQL
 * selections use.
 */
package app.graphql.selections;

import com.apollographql.apollo3.api.CompiledField;
import com.apollographql.apollo3.api.CompiledSelection;

import java.util.List;

import kotlin.collections.CollectionsKt;

/** Builds the one-field selection set of a field with its sub-selections. */
public final class FieldBuilders {

    private FieldBuilders() {
    }

    /**
     * Sets the given sub-selections on the builder, builds the field, and returns a list whose
     * only entry is that field.
     */
    public static List<CompiledSelection> build(CompiledField.Builder builder, List<? extends CompiledSelection> selections) {
        return CollectionsKt.listOf(builder.selections(selections).build());
    }

    /**
     * Has the same result as build, with the same arguments.
     */
    public static List<CompiledSelection> buildWithSelections(CompiledField.Builder builder, List<? extends CompiledSelection> selections) {
        return build(builder, selections);
    }

    /**
     * Also delegates to build, so all three entry points return the same list.
     */
    public static List<CompiledSelection> withSelections(CompiledField.Builder builder, List<? extends CompiledSelection> selections) {
        return build(builder, selections);
    }
}
