/*
 * Builds the same search-result selection tree as AccountSelections, but inside a static block.
 * This lets one StringTable.get(14320) value be decoded as both the name and the variable of the
 * first UserType2 argument. This class's key constant gives a different table from
 * AccountSelections' (first entry 18 versus 33), so encoded text cannot be swapped between the two
 * decoders.
 */
package app.graphql;

import com.apollographql.apollo3.api.CompiledArgument;
import com.apollographql.apollo3.api.CompiledField;
import com.apollographql.apollo3.api.CompiledFragment;
import com.apollographql.apollo3.api.CompiledGraphQL;
import com.apollographql.apollo3.api.CompiledVariable;

import app.graphql.schema.CustomScalarConstants3;
import app.graphql.schema.IdFieldHolder;
import app.graphql.schema.SearchResultUnion;
import app.graphql.schema.UserType2;

import app.graphql.selections.ArgumentedField;
import app.graphql.selections.TextFragmentSelections;

import java.util.List;

import kotlin.collections.CollectionsKt;

import unnamed.StringTable;

public abstract class FeedSelections {

    public static char[] decodeKey;

    /**
     * Generically typed, unlike the raw List in the sibling classes; being final, it is assigned
     * exactly once in the static block below.
     */
    public static final List<com.apollographql.apollo3.api.CompiledSelection> rootSelections;

    static {
        // Fetched once and passed through decodeString twice, so the argument name and its
        // variable name decode to the same text.
        String variableName = StringTable.get(14320);
        rootSelections = ArgumentedField.build(
                new CompiledArgument(decodeString(""), new CompiledVariable(decodeString("")), false),
                new CompiledField.Builder(
                    decodeString(""),
                    SearchResultUnion.Companion.getType()
                ),
                CollectionsKt.listOf(
                    new CompiledField.Builder(decodeString(""), new com.apollographql.apollo3.api.CompiledNotNullType(CustomScalarConstants3.Companion.getType())).build(),
                    new CompiledFragment.Builder(decodeString(""), CollectionsKt.listOf(decodeString(""))).selections(CollectionsKt.listOf(
                            new CompiledField.Builder(decodeString(""), new com.apollographql.apollo3.api.CompiledNotNullType(IdFieldHolder.Companion.getType())).build(),
                            new CompiledField.Builder(decodeString(""), UserType2.Companion.getType())
                                .arguments(CollectionsKt.listOf(
                                    new CompiledArgument(decodeString(variableName), new CompiledVariable(decodeString(variableName)), false),
                                    new CompiledArgument(decodeString(""), new CompiledVariable(decodeString("")), false))
                                )
                                .selections(CollectionsKt.listOf(
                                    new CompiledField.Builder(decodeString(""), new com.apollographql.apollo3.api.CompiledNotNullType(CustomScalarConstants3.Companion.getType())).build(),
                                    new CompiledFragment.Builder(decodeString(""), CollectionsKt.listOf(decodeString(""))).selections(TextFragmentSelections.rootSelections).build())
                                ).build()
                    )).build()
                )
        );
    }

    // Decodes a string by XOR-ing each char with a generated position-dependent key.
    public static String decodeString(String encoded) {
        if (FeedSelections.decodeKey == null) {
            FeedSelections.decodeKey = new char[Short.MAX_VALUE];
            int oldCharacter = 3;
            // Key entries chain on the previous value: index 0 gives (3 + (3 ^ 0) + 75) % 63 = 18,
            // and index 1 gives (18 + (18 ^ 1) + 75) % 63 = 49. Every entry falls in 0..62.
            for (int i = 0; i < Short.MAX_VALUE; i++) {
                char newChar = (char)((oldCharacter + (oldCharacter ^ i) + 75) % 63);
                FeedSelections.decodeKey[i] = newChar;
                oldCharacter = newChar;
            }
        }

        final char[] decoded = new char[encoded.length()];
        char[] chars = encoded.toCharArray();

        // Position j selects key entry j, so inputs over 32767 chars would run past decodeKey.
        // Because the decoded array starts zeroed, += here equals assignment, and XOR-ing twice
        // with the same entry restores the original char.
        for (int j = 0; j < encoded.length(); j++) {
            decoded[j] += (char)(chars[j] ^ FeedSelections.decodeKey[j]);
        }
        return new String(decoded);
    }
}
