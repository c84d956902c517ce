/*
 * Holds in selections a single-field list, built at class load: one non-null string field whose
 * name is StringTable entry 14338 passed through decodeString.
 */
package app.graphql;

import com.apollographql.apollo3.api.CompiledField;
import com.apollographql.apollo3.api.CompiledGraphQL;

import app.graphql.schema.StringScalar;

import java.util.List;

import kotlin.collections.CollectionsKt;

import unnamed.StringTable;

public abstract class ViewerField {
    public static char[] decodeKey;
    public static final List selections;

    static {
        List listOf = CollectionsKt.listOf(new CompiledField.Builder(decodeString(StringTable.getString(14338)), new com.apollographql.apollo3.api.CompiledNotNullType(StringScalar.Companion.getType())).build());
        selections = listOf;
    }

    // XOR-decodes an obfuscated string against a lazily generated key stream.
    public static String decodeString(String str) {
        if (decodeKey == null) {
            decodeKey = new char[32767];
            int value = 3;
            int position = 0;
            while (position < 32767) {
                // position is advanced before the store, so the write goes to position - 1 and the
                // XOR uses the value it had before the increment; the first entry is (3 + 3 + 47)
                // % 63 = 53.
                int previous = position;
                position++;
                value = (value + (value ^ previous) + 47) % 63;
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
