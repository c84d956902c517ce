package app.graphql.selections;

import com.apollographql.apollo3.api.CompiledSelection;

import java.util.List;

import kotlin.collections.CollectionsKt;

/**
 * Compiled selections of a fragment. They are compiled from the operations' document, which this
 * build doesn't carry (its operations are sent by id), so the list holds no field.
 */
public abstract class BookTypeAdapter {
    public static final List<CompiledSelection> selections = CollectionsKt.emptyList();
}
