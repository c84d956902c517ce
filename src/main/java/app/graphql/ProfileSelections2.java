/*
 * Builds a compiled Apollo selection for a nullable SearchResultUnion3 field that takes one
 * argument, whose value is a map of two entries each bound to a query variable. The field,
 * argument and variable names come from decryptString, which lazily fills xorKeys using a step
 * constant of 94. Under the field, three inline fragments split the selection by member type, and
 * one of them nests a further field whose own fragment reuses CommonSelections.selections, so
 * changes there reach this tree too.
 */
package app.graphql;

import app.graphql.selections.CommonSelections;

import com.apollographql.apollo3.api.CompiledArgument;
import com.apollographql.apollo3.api.CompiledField;
import com.apollographql.apollo3.api.CompiledFragment;
import com.apollographql.apollo3.api.CompiledGraphQL;
import com.apollographql.apollo3.api.CompiledSelection;
import com.apollographql.apollo3.api.CompiledVariable;

import app.graphql.schema.IdFieldHolder;
import app.graphql.schema.CustomScalarConstants3;
import app.graphql.schema.ObjectTypeConstantsFourteen;
import app.graphql.schema.SearchResultUnion3;

import app.graphql.selections.ArgumentedField;
import app.graphql.selections.FieldBuilders;

import java.util.List;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;

public abstract class ProfileSelections2 {
    public static char[] xorKeys;

    // Decodes a string XOR-ed with a lazily generated key stream.
    public static String decryptString(String encryptedString) {
        if(xorKeys == null) {
            xorKeys = new char[Short.MAX_VALUE];
            int key = 3;
            for(int i = 0; i < xorKeys.length; i += 1) {
                // At i = 0 this yields (3 + 3 + 94) % 63 = 37, and each later key depends on the
                // previous one, so the table must be built in index order.
                key = (key + (key ^ i) + 94) % 63;
                xorKeys[i] = (char) key;
            }
        }
        char[] decrypted = new char[encryptedString.length()];
        char[] encrypted = encryptedString.toCharArray();
        for(int i = 0; i < encryptedString.length(); i += 1) {
            // Output length equals input length; an input longer than 32767 chars indexes past
            // xorKeys and throws.
            decrypted[i] += (char) (encrypted[i] ^ xorKeys[i]);
        }
        return new String(decrypted);
    }
    /**
     * ArgumentedField.buildWithArgument receives the argument, the field builder and the child
     * list; the first fragment wraps a nullable ObjectTypeConstantsFourteen field, the second
     * selects two non-null IdFieldHolder leaves, and the third a single nullable
     * CustomScalarConstants3 leaf.
     */
    public static final List selections = ArgumentedField.buildWithArgument(new CompiledArgument(decryptString(""), MapsKt.mapOf(new Pair[]{TuplesKt.to(decryptString(""), new CompiledVariable(decryptString(""))), TuplesKt.to(decryptString(""), new CompiledVariable(decryptString("")))}), false), new CompiledField.Builder(decryptString(""), SearchResultUnion3.Companion.getType()), CollectionsKt.listOf(new CompiledSelection[]{new CompiledField.Builder(decryptString(""), new com.apollographql.apollo3.api.CompiledNotNullType(CustomScalarConstants3.Companion.getType())).build(), new CompiledFragment.Builder(decryptString(""), CollectionsKt.listOf(decryptString(""))).selections(FieldBuilders.buildWithSelections(new CompiledField.Builder(decryptString(""), ObjectTypeConstantsFourteen.Companion.getType()), CollectionsKt.listOf(new CompiledSelection[]{new CompiledField.Builder(decryptString(""), new com.apollographql.apollo3.api.CompiledNotNullType(CustomScalarConstants3.Companion.getType())).build(), new CompiledFragment.Builder(decryptString(""), CollectionsKt.listOf(decryptString(""))).selections(CommonSelections.selections).build()}))).build(), new CompiledFragment.Builder(decryptString(""), CollectionsKt.listOf(decryptString(""))).selections(CollectionsKt.listOf(new CompiledField.Builder(decryptString(""), new com.apollographql.apollo3.api.CompiledNotNullType(IdFieldHolder.Companion.getType())).build(), new CompiledField.Builder(decryptString(""), new com.apollographql.apollo3.api.CompiledNotNullType(IdFieldHolder.Companion.getType())).build())).build(), new CompiledFragment.Builder(decryptString(""), CollectionsKt.listOf(decryptString(""))).selections(CollectionsKt.listOf(new CompiledField.Builder(decryptString(""), CustomScalarConstants3.Companion.getType()).build())).build()}));
}
