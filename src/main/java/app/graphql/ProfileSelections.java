/*
 * Builds a two-field Apollo selection list. The first field is a FeedUnion field whose fragment
 * covers twelve type conditions and reuses ArticleSelections.rootSelections. The second is an
 * aliased list of InterfaceTypeConstants4 items shaped by literal arguments. Unlike the sibling
 * classes, it builds the fields directly with CollectionsKt.listOf rather than through
 * ArgumentedField.build, and some names come from StringTable before decoding. Every decodeString
 * call reads a key table that is filled during class initialization.
 */
package app.graphql;

import com.apollographql.apollo3.api.CompiledArgument;
import com.apollographql.apollo3.api.CompiledField;
import com.apollographql.apollo3.api.CompiledFragment;
import com.apollographql.apollo3.api.CompiledGraphQL;
import com.apollographql.apollo3.api.CompiledVariable;

import app.graphql.schema.CustomScalarConstants3;
import app.graphql.schema.FeedUnion;
import app.graphql.schema.IdFieldHolder;
import app.graphql.schema.InterfaceTypeConstants4;
import app.graphql.schema.ObjectTypeHolder;

import app.graphql.selections.ArticleSelections;

import java.util.List;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;

import unnamed.StringTable;

public abstract class ProfileSelections {

    public static char[] decodeKey;

    /**
     * The first element is a FeedUnion field with one variable argument, selecting a non-null
     * scalar named by StringTable.get(14333) and then the twelve-condition fragment. The second
     * element is a nullable list of InterfaceTypeConstants4 under an alias, with an argument whose
     * value is the literal list [80148069]. Each item selects a non-null id and an
     * ObjectTypeHolder field. That field's single argument is a nested map of three entries: a
     * string, a two-string map and a map holding 96. The field selects one nullable scalar named
     * by StringTable.get(14334).
     */
    public static final List rootSelections = CollectionsKt.listOf(
            new CompiledField.Builder(
                decodeString(""),
                FeedUnion.Companion.getType())
                .arguments(CollectionsKt.listOf(
                    new CompiledArgument(decodeString(""), new CompiledVariable(decodeString("")), false))
                ).selections(CollectionsKt.listOf(
                    new CompiledField.Builder(decodeString(StringTable.get(14333)), new com.apollographql.apollo3.api.CompiledNotNullType(CustomScalarConstants3.Companion.getType())).build(),
                    new CompiledFragment.Builder(decodeString(""), CollectionsKt.listOf(
                        decodeString(""),
                        decodeString(""),
                        decodeString(""),
                        decodeString(""),
                        decodeString(""),
                        decodeString(""),
                        decodeString(""),
                        decodeString(""),
                        decodeString(""),
                        decodeString(""),
                        decodeString(""),
                        decodeString(""))
                    ).selections(ArticleSelections.rootSelections).build())
                ).build(),
            new CompiledField.Builder(decodeString(""), new com.apollographql.apollo3.api.CompiledListType(InterfaceTypeConstants4.Companion.getType()))
                .alias(decodeString(""))
                .arguments(CollectionsKt.listOf(
                    new CompiledArgument(decodeString(""), CollectionsKt.listOf(80148069), false))
                ).selections(CollectionsKt.listOf(
                    new CompiledField.Builder(decodeString(""), new com.apollographql.apollo3.api.CompiledNotNullType(IdFieldHolder.Companion.getType())).build(),
                    new CompiledField.Builder(decodeString(""), ObjectTypeHolder.Companion.getType())
                        .arguments(CollectionsKt.listOf(
                            new CompiledArgument(decodeString(""), MapsKt.mapOf(
                                new Pair[]{
                                    TuplesKt.to(decodeString(""), decodeString("")),
                                    TuplesKt.to(decodeString(""), MapsKt.mapOf(
                                        new Pair[]{
                                            TuplesKt.to(decodeString(""), decodeString("")),
                                            TuplesKt.to(decodeString(""), decodeString(StringTable.get(14335)))
                                        })),
                                    TuplesKt.to(decodeString(""), MapsKt.mapOf(
                                        TuplesKt.to(decodeString(""), 96)))
                                }), false)
                            )
                        ).selections(CollectionsKt.listOf(
                            new CompiledField.Builder(decodeString(StringTable.get(14334)), CustomScalarConstants3.Companion.getType()).build()))
                    .build()
                    )
                ).build()
    );

    // Decodes a string by XOR-ing each char with a generated position-dependent key.
    public static String decodeString(String encoded) {
        if (ProfileSelections.decodeKey == null) {
            ProfileSelections.decodeKey = new char[Short.MAX_VALUE];
            int oldCharacter = 3;
            // Each entry chains on the last: index 0 gives (3 + (3 ^ 0) + 24) % 63 = 30, and index
            // 1 gives (30 + (30 ^ 1) + 24) % 63 = 22. All entries therefore stay within 0..62.
            for (int i = 0; i < Short.MAX_VALUE; i++) {
                char newChar = (char)((oldCharacter + (oldCharacter ^ i) + 24) % 63);
                ProfileSelections.decodeKey[i] = newChar;
                oldCharacter = newChar;
            }
        }

        final char[] decoded = new char[encoded.length()];
        char[] chars = encoded.toCharArray();

        // Decoding is symmetric, since XOR-ing a char twice with decodeKey[j] restores it. Inputs
        // longer than 32767 chars would index past the key table.
        for (int j = 0; j < encoded.length(); j++) {
            decoded[j] += (char)(chars[j] ^ ProfileSelections.decodeKey[j]);
        }
        return new String(decoded);
    }
}
