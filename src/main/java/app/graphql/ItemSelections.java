/*
 * Defines, at class initialisation, an Apollo compiled selection on a nullable UnionHolder2 field
 * whose sub-selection branches by type through inline fragments. Field names and type conditions
 * all pass through decryptString, which builds its own xorKeys table on first use with a step
 * constant of 14, so its key table differs from the ones in the sibling classes.
 */
package app.graphql;

import com.apollographql.apollo3.api.CompiledField;
import com.apollographql.apollo3.api.CompiledFragment;
import com.apollographql.apollo3.api.CompiledGraphQL;
import com.apollographql.apollo3.api.CompiledSelection;

import app.graphql.schema.UnionHolder2;
import app.graphql.schema.CustomScalarConstants3;

import app.graphql.selections.FieldBuilders;

import java.util.List;

import kotlin.collections.CollectionsKt;

import unnamed.StringTable;

public abstract class ItemSelections {
    public static char[] xorKeys;

    // Decodes a string XOR-ed with a lazily generated key stream.
    public static String decryptString(String encryptedString) {
        if(xorKeys == null) {
            xorKeys = new char[Short.MAX_VALUE];
            int key = 3;
            for(int i = 0; i < xorKeys.length; i += 1) {
                // With step 14 the first key is (3 + 3 + 14) % 63 = 20; because of the modulo
                // every key lies in 0..62, so the XOR changes only the low six bits of each char.
                key = (key + (key ^ i) + 14) % 63;
                xorKeys[i] = (char) key;
            }
        }
        char[] decrypted = new char[encryptedString.length()];
        char[] encrypted = encryptedString.toCharArray();
        for(int i = 0; i < encryptedString.length(); i += 1) {
            // The fresh array starts at zero, so += here acts as a plain assignment of the XOR
            // result.
            decrypted[i] += (char) (encrypted[i] ^ xorKeys[i]);
        }
        return new String(decrypted);
    }
    /**
     * Besides one non-null leaf that applies to every member type, two fragments each add a pair
     * of non-null CustomScalarConstants3 leaves; the last leaf's name is first looked up in
     * StringTable by index and then fed through decryptString.
     */
    public static final List selections = FieldBuilders.buildWithSelections(new CompiledField.Builder(decryptString(""), UnionHolder2.Companion.getType()), CollectionsKt.listOf(new CompiledSelection[]{new CompiledField.Builder(decryptString(""), new com.apollographql.apollo3.api.CompiledNotNullType(CustomScalarConstants3.Companion.getType())).build(), new CompiledFragment.Builder(decryptString(""), CollectionsKt.listOf(decryptString(""))).selections(CollectionsKt.listOf(new CompiledField.Builder(decryptString(""), new com.apollographql.apollo3.api.CompiledNotNullType(CustomScalarConstants3.Companion.getType())).build(), new CompiledField.Builder(decryptString(""), new com.apollographql.apollo3.api.CompiledNotNullType(CustomScalarConstants3.Companion.getType())).build())).build(), new CompiledFragment.Builder(decryptString(""), CollectionsKt.listOf(decryptString(""))).selections(CollectionsKt.listOf(new CompiledField.Builder(decryptString(""), new com.apollographql.apollo3.api.CompiledNotNullType(CustomScalarConstants3.Companion.getType())).build(), new CompiledField.Builder(decryptString(StringTable.getString(14345)), new com.apollographql.apollo3.api.CompiledNotNullType(CustomScalarConstants3.Companion.getType())).build())).build()}));
}
