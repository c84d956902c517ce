/*
 * Assembles, at class load, the selection tree for an argument-taking field of NodeUnionType and
 * stores it in selections. The tree is built bottom-up. An interface-typed field with its own
 * fragment, and a BookType field with an inline fragment reusing EpisodeTypeAdapter's selections,
 * are each wrapped by FieldBuilders.build. Both are then placed inside two inline fragments of the
 * union-level list, next to a non-null string field. That list goes with one variable-valued
 * argument to ArgumentedField.build. Every name passes through decodeString, which fills decodeKey
 * on its first call.
 */
package app.graphql;

import com.apollographql.apollo3.api.CompiledArgument;
import com.apollographql.apollo3.api.CompiledField;
import com.apollographql.apollo3.api.CompiledFragment;
import com.apollographql.apollo3.api.CompiledGraphQL;
import com.apollographql.apollo3.api.CompiledSelection;
import com.apollographql.apollo3.api.CompiledVariable;

import app.graphql.schema.BookType;
import app.graphql.schema.NodeInterfaceType;
import app.graphql.schema.NodeUnionType;
import app.graphql.schema.StringScalar;
import app.graphql.selections.ArgumentedField;
import app.graphql.selections.BookTypeAdapter;
import app.graphql.selections.EpisodeTypeAdapter;
import app.graphql.selections.FieldBuilders;

import java.util.List;

import kotlin.collections.CollectionsKt;

import unnamed.StringTable;

public abstract class NodeQuery {
    public static char[] decodeKey;
    public static final List selections;

    static {
        // Interface level: a non-null string field plus an inline fragment listing eight possible
        // type names, whose children are reused from BookTypeAdapter.
        List interfaceSelections = CollectionsKt.listOf(new CompiledSelection[]{
                new CompiledField.Builder(decodeString(""), new com.apollographql.apollo3.api.CompiledNotNullType(StringScalar.Companion.getType())).build(),
                new CompiledFragment.Builder(decodeString(""), CollectionsKt.listOf(new String[]{decodeString(""), decodeString(""),
                        decodeString(""), decodeString(""), decodeString(""),
                        decodeString(""), decodeString(""), decodeString("")}))
                        .selections(BookTypeAdapter.selections)
                        .build()});
        List interfaceField = FieldBuilders.build(new CompiledField.Builder(decodeString(""), NodeInterfaceType.Companion.getType()), interfaceSelections);
        List objectSelections = CollectionsKt.listOf(new CompiledSelection[]{
                new CompiledField.Builder(decodeString(""), new com.apollographql.apollo3.api.CompiledNotNullType(StringScalar.Companion.getType())).build(),
                new CompiledFragment.Builder(decodeString(""), CollectionsKt.listOf(decodeString(""))).selections(EpisodeTypeAdapter.selections).build()});
        // Unlike the other fields here, this field's name is read from StringTable entry 14336
        // before decoding.
        List objectField = FieldBuilders.build(new CompiledField.Builder(decodeString(StringTable.getString(14336)), BookType.Companion.getType()), objectSelections);
        List unionSelections = CollectionsKt.listOf(new CompiledSelection[]{
                new CompiledField.Builder(decodeString(""), new com.apollographql.apollo3.api.CompiledNotNullType(StringScalar.Companion.getType())).build(),
                new CompiledFragment.Builder(decodeString(""), CollectionsKt.listOf(decodeString(""))).selections(interfaceField).build(),
                new CompiledFragment.Builder(decodeString(""), CollectionsKt.listOf(decodeString(""))).selections(objectField).build()});
        CompiledField.Builder builder = new CompiledField.Builder(decodeString(""), NodeUnionType.Companion.getType());
        // The same table entry is decoded twice, once for the argument name and once for the
        // variable it reads, so the two names match.
        String argumentKey = StringTable.getString(14337);
        CompiledVariable variable = new CompiledVariable(decodeString(argumentKey));
        selections = ArgumentedField.build(new CompiledArgument(decodeString(argumentKey), variable, false), builder, unionSelections);
    }

    // XOR-decodes an obfuscated string against a lazily generated key stream.
    public static String decodeString(String str) {
        if (decodeKey == null) {
            decodeKey = new char[32767];
            int value = 3;
            int position = 0;
            while (position < 32767) {
                // position is advanced before the store, so the write goes to position - 1 and the
                // XOR uses the value it had before the increment; the result equals a plain index
                // loop. First entry: (3 + 3 + 106) % 63 = 49.
                int previous = position;
                position++;
                value = (value + (value ^ previous) + 106) % 63;
                decodeKey[position + -1] = (char) value;
            }
        }
        char[] decoded = new char[str.length()];
        int index = 0;
        char[] encoded = str.toCharArray();
        while (index < str.length()) {
            int next = index + 1;
            // Each output char is encoded[index] ^ decodeKey[index], because decoded starts
            // zero-filled.
            decoded[index] = (char) (decoded[index] + ((char) (encoded[index] ^ decodeKey[index])));
            index = next;
        }
        return new String(decoded);
    }
}
