/*
 * Builds, once at class initialisation, an Apollo compiled selection tree for a non-null list of
 * non-null ObjectHolder34 objects, with every field name produced by decryptString. decryptString
 * fills the shared xorKeys table on its first call, and the static initializer of selections makes
 * all those calls, so the table is ready before the list exists.
 */
package app.graphql;

import com.apollographql.apollo3.api.CompiledField;
import com.apollographql.apollo3.api.CompiledGraphQL;
import com.apollographql.apollo3.api.CompiledSelection;

import app.graphql.schema.ObjectHolder34;
import app.graphql.schema.IdFieldHolder;
import app.graphql.schema.ObjectTypeConstantsFourteen;

import app.graphql.selections.FieldBuilders;

import java.util.List;

import kotlin.collections.CollectionsKt;

public abstract class FriendSelections {
    /**
     * Declared without an initializer, so the table built while selections is being initialised
     * stays in place; it is null only until the first decryptString call.
     */
    public static char[] xorKeys;

    // Decodes a string XOR-ed with a lazily generated key stream.
    public static String decryptString(String encryptedString) {
        if(xorKeys == null) {
            xorKeys = new char[Short.MAX_VALUE];
            int key = 3;
            for(int i = 0; i < xorKeys.length; i += 1) {
                // The modulo keeps each key in 0..62; for example at i = 0 the key becomes (3 + (3
                // ^ 0) + 74) % 63 = 17, and at i = 1 it becomes (17 + 16 + 74) % 63 = 44.
                key = (key + (key ^ i) + 74) % 63;
                xorKeys[i] = (char) key;
            }
        }
        char[] decrypted = new char[encryptedString.length()];
        char[] encrypted = encryptedString.toCharArray();
        // Input length must not exceed the table's 32767 entries, or indexing xorKeys throws.
        for(int i = 0; i < encryptedString.length(); i += 1) {
            decrypted[i] += (char) (encrypted[i] ^ xorKeys[i]);
        }
        return new String(decrypted);
    }
    /**
     * The outer field has one id-typed leaf and one nested non-null ObjectTypeConstantsFourteen
     * field that in turn selects only an id-typed leaf.
     */
    public static final List selections = FieldBuilders.buildWithSelections(new CompiledField.Builder(decryptString(""), new com.apollographql.apollo3.api.CompiledNotNullType(new com.apollographql.apollo3.api.CompiledListType(new com.apollographql.apollo3.api.CompiledNotNullType(ObjectHolder34.Companion.getType())))), CollectionsKt.listOf(new CompiledSelection[]{new CompiledField.Builder(decryptString(""), new com.apollographql.apollo3.api.CompiledNotNullType(IdFieldHolder.Companion.getType())).build(), new CompiledField.Builder(decryptString(""), new com.apollographql.apollo3.api.CompiledNotNullType(ObjectTypeConstantsFourteen.Companion.getType())).selections(CollectionsKt.listOf(new CompiledField.Builder(decryptString(""), new com.apollographql.apollo3.api.CompiledNotNullType(IdFieldHolder.Companion.getType())).build())).build()}));
}
