/*
 * Wraps one field that takes a single argument into the one-element selection list that compiled
 * GraphQL selections use.
 */
package app.graphql.selections;

import com.apollographql.apollo3.api.CompiledArgument;
import com.apollographql.apollo3.api.CompiledField;
import com.apollographql.apollo3.api.CompiledSelection;

import java.util.List;

import kotlin.collections.CollectionsKt;

/** Builds the one-field selection set of a field that takes an argument. */
public final class ArgumentedField {

    private ArgumentedField() {
    }

    /**
     * Gives the builder a list holding only this argument and then the sub-selections, builds the
     * field, and returns it as the list's only entry.
     */
    public static List<CompiledSelection> build(CompiledArgument argument, CompiledField.Builder builder, List<? extends CompiledSelection> selections) {
        return CollectionsKt.listOf(builder.arguments(CollectionsKt.listOf(argument)).selections(selections).build());
    }

    /**
     * Has the same result as build, with the same arguments.
     */
    public static List<CompiledSelection> buildWithArgument(CompiledArgument argument, CompiledField.Builder builder, List<? extends CompiledSelection> selections) {
        return build(argument, builder, selections);
    }
}
