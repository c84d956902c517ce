/*
 * Builds at class load a two-level selection tree for a CatalogObjectType field and stores it in
 * selections: that field selects an enum-typed field and a CatalogDetailObjectType field, which in
 * turn selects two scalar fields. All names come from decodeString, whose key array is filled on
 * first use.
 */
package app.graphql;

import com.apollographql.apollo3.api.CompiledField;

import app.graphql.schema.CatalogDetailObjectType;
import app.graphql.schema.CatalogEnumType;
import app.graphql.schema.CatalogObjectType;
import app.graphql.schema.PrimaryScalarHolder;
import app.graphql.schema.SecondaryScalarHolder;
import app.graphql.selections.FieldBuilders;

import java.util.List;

import kotlin.collections.CollectionsKt;

public abstract class CatalogFragment {
    public static char[] decodeKey;
    public static final List selections;

    static {
        // The innermost level is built first, because each list must exist before selections(...)
        // attaches it to its parent field.
        List listOf = CollectionsKt.listOf(new CompiledField[]{
                new CompiledField.Builder(decodeString(""), PrimaryScalarHolder.Companion.getType()).build(),
                new CompiledField.Builder(decodeString(""), SecondaryScalarHolder.Companion.getType()).build()});
        List listOf2 = CollectionsKt.listOf(new CompiledField[]{
                new CompiledField.Builder(decodeString(""), CatalogEnumType.Companion.getType()).build(),
                new CompiledField.Builder(decodeString(""), CatalogDetailObjectType.Companion.getType())
                        .selections(listOf)
                        .build()});
        // The top field builder and its children go to FieldBuilders.build, and the returned list
        // becomes selections.
        selections = FieldBuilders.build(new CompiledField.Builder(decodeString(""), CatalogObjectType.Companion.getType()), listOf2);
    }

    // XOR-decodes an obfuscated string against a lazily generated key stream.
    public static String decodeString(String str) {
        if (decodeKey == null) {
            decodeKey = new char[32767];
            int value = 3;
            int position = 0;
            while (position < 32767) {
                // Same key recurrence as in the other query classes but with addend 53, so the key
                // differs per class; the first entry is (3 + 3 + 53) % 63 = 59.
                value = (value + (value ^ position) + 53) % 63;
                decodeKey[position] = (char) value;
                position++;
            }
        }
        char[] decoded = new char[str.length()];
        int index = 0;
        char[] encoded = str.toCharArray();
        while (index < str.length()) {
            int next = index + 1;
            decoded[index] = (char) (decoded[index] + ((char) (encoded[index] ^ decodeKey[index])));
            index = next;
        }
        return new String(decoded);
    }
}
