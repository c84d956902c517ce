/*
 * Builds, once at class load, the selection tree for a field that takes an argument and whose type
 * is a non-null list of non-null ArticleObjectType items, and stores it in selections. Every
 * field, fragment, argument and variable name passes through decodeString, which fills the shared
 * decodeKey array on its first call and reuses it afterwards.
 */
package app.graphql;

import app.graphql.schema.ArticleObjectType;
import app.graphql.schema.StringScalar;
import app.graphql.selections.ArgumentedField;
import app.graphql.selections.MixedFieldAdapter;

import com.apollographql.apollo3.api.CompiledArgument;
import com.apollographql.apollo3.api.CompiledField;
import com.apollographql.apollo3.api.CompiledFragment;
import com.apollographql.apollo3.api.CompiledGraphQL;
import com.apollographql.apollo3.api.CompiledSelection;
import com.apollographql.apollo3.api.CompiledVariable;

import java.util.List;

import kotlin.collections.CollectionsKt;

import unnamed.StringTable;

public abstract class ArticleQuery {
    public static char[] decodeKey;
    public static final List selections;

    static {
        // Two child selections: a non-null string field, then an inline fragment with three
        // possible type names whose children are reused from MixedFieldAdapter.
        CompiledSelection[] fragmentSelections = new CompiledSelection[2];
        fragmentSelections[0] = new CompiledField.Builder(decodeString(""), new com.apollographql.apollo3.api.CompiledNotNullType(StringScalar.Companion.getType())).build();
        fragmentSelections[1] = new CompiledFragment.Builder(decodeString(""), CollectionsKt.listOf(new String[]{decodeString(""), decodeString(""), decodeString("")}))
                .selections(MixedFieldAdapter.selections)
                .build();
        List listOf = CollectionsKt.listOf(fragmentSelections);
        CompiledField.Builder builder = new CompiledField.Builder(decodeString(""), new com.apollographql.apollo3.api.CompiledNotNullType(new com.apollographql.apollo3.api.CompiledListType(new com.apollographql.apollo3.api.CompiledNotNullType(ArticleObjectType.Companion.getType()))));
        CompiledVariable variable = new CompiledVariable(decodeString(""));
        // The argument's value is a variable, not a literal; the argument, the field builder and
        // the children go to ArgumentedField.build, and its result is the list stored in
        // selections.
        selections = ArgumentedField.build(new CompiledArgument(decodeString(StringTable.getString(14343)), variable, false), builder, listOf);
    }

    // XOR-decodes an obfuscated string against a lazily generated key stream.
    public static String decodeString(String str) {
        // The key is built only while decodeKey is still null, so every later call reuses the same
        // 32767 entries.
        if (decodeKey == null) {
            decodeKey = new char[32767];
            int value = 3;
            int position = 0;
            while (position < 32767) {
                // The modulo keeps every entry in 0..62; e.g. the first entry is (3 + (3 ^ 0) +
                // 118) % 63 = 61, the second (61 + (61 ^ 1) + 118) % 63 = 239 % 63 = 50.
                value = (value + (value ^ position) + 118) % 63;
                decodeKey[position] = (char) value;
                position++;
            }
        }
        char[] decoded = new char[str.length()];
        int index = 0;
        char[] encoded = str.toCharArray();
        while (index < str.length()) {
            int next = index + 1;
            // decoded starts zero-filled, so the addition just stores encoded[index] ^
            // decodeKey[index]; an input longer than 32767 chars would index past the key and
            // throw ArrayIndexOutOfBoundsException.
            decoded[index] = (char) (decoded[index] + ((char) (encoded[index] ^ decodeKey[index])));
            index = next;
        }
        return new String(decoded);
    }
}
