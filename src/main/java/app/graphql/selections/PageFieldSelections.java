/*
 * Builds a static list of six field selections. It holds an aliased field, a non-null field and
 * plain scalars, plus one interface-typed field. That interface field selects two non-null fields
 * and an inline fragment with one type condition and two further fields. Here fields is the plain
 * list of the six fields, not a result of FieldBuilders. decode works like the other selection
 * classes but seeds its table recurrence with 14. Its table therefore differs from theirs, and
 * each class must decode its names with its own decode.
 */
package app.graphql.selections;

import com.apollographql.apollo3.api.CompiledField;
import com.apollographql.apollo3.api.CompiledFragment;
import com.apollographql.apollo3.api.CompiledGraphQL;
import com.apollographql.apollo3.api.CompiledSelection;

import app.graphql.schema.AliasedFieldScalarConstants;
import app.graphql.schema.IdFieldTypeProvider;
import app.graphql.schema.IdFieldHolder;
import app.graphql.schema.NodeInterfaceHolder;
import app.graphql.schema.CustomScalarTypeProvider3;
import app.graphql.schema.CustomScalarConstants3;

import java.util.List;

import kotlin.collections.CollectionsKt;

import unnamed.StringTable;

public abstract class PageFieldSelections {
    /**
     * Separate from the identically named tables in the other selection classes. Each one is
     * filled only by its own class's decode.
     */
    public static char[] decodeTable;
    public static final List fields;

    static {
        CompiledField[] fragmentFields = new CompiledField[2];
        IdFieldHolder.Companion idType = IdFieldHolder.Companion;
        fragmentFields[0] = new CompiledField.Builder(decode(""), idType.getType()).build();
        fragmentFields[1] = new CompiledField.Builder(decode(""), idType.getType()).build();
        // Used only as the inner selection of the fragment at nodeSelections[2].
        List fragmentFieldList = CollectionsKt.listOf(fragmentFields);

        CompiledSelection[] nodeSelections = new CompiledSelection[3];
        CustomScalarConstants3.Companion scalarType = CustomScalarConstants3.Companion;
        // CompiledNotNullType marks the field as non-null. The unwrapped types used elsewhere in
        // this class stay nullable.
        nodeSelections[0] = new CompiledField.Builder(decode(""), new com.apollographql.apollo3.api.CompiledNotNullType(scalarType.getType())).build();
        nodeSelections[1] = new CompiledField.Builder(decode(""), new com.apollographql.apollo3.api.CompiledNotNullType(idType.getType())).build();
        List possibleTypes = CollectionsKt.listOf(decode(""));
        // The fragment's fields are selected only when the object's runtime type matches the type
        // condition, and possibleTypes holds a single name.
        nodeSelections[2] = new CompiledFragment.Builder(decode(""), possibleTypes).selections(fragmentFieldList).build();
        List nodeSelectionList = CollectionsKt.listOf(nodeSelections);

        CompiledField[] pageFields = new CompiledField[6];
        // The name passed to the builder is the schema field. The name passed to alias is the
        // response key under which its value appears.
        pageFields[0] = new CompiledField.Builder(decode(StringTable.lookup(14036)), AliasedFieldScalarConstants.Companion.getType())
                .alias(decode(StringTable.lookup(14037))).build();
        pageFields[1] = new CompiledField.Builder(decode(""), new com.apollographql.apollo3.api.CompiledNotNullType(idType.getType())).build();
        pageFields[2] = new CompiledField.Builder(decode(StringTable.lookup(14038)), scalarType.getType()).build();
        pageFields[3] = new CompiledField.Builder(decode(""), idType.getType()).build();
        pageFields[4] = new CompiledField.Builder(decode(""), scalarType.getType()).build();
        // Every implementation of the interface gets the two non-null fields. Only objects
        // matching the fragment also get fragmentFieldList.
        pageFields[5] = new CompiledField.Builder(decode(""), NodeInterfaceHolder.Companion.getInterfaceType())
                .selections(nodeSelectionList).build();
        fields = CollectionsKt.listOf(pageFields);
    }

    /**
     * @param obj String with the encoded string
     * @return String with the decoded string
     */
    public static String decode(String obj) {
        char[] table = decodeTable;
        int i = 0;
        if (table == null) {
            decodeTable = new char[32767];
            int value = 3;
            for (int index = 0; index < 32767; index++) {
                // 14 replaces the 13 used by ItemFieldSelections. The first entries already
                // differ, (3+3+14)%63 = 20 against 19, so a string decodes differently in each
                // class.
                value = (value + (value ^ index) + 14) % 63;
                decodeTable[index] = (char) value;
            }
        }
        char[] data = new char[obj.length()];
        char[] chars = obj.toCharArray();
        for (; i < obj.length(); i++) {
            // The output has the same length as the input, and each character i is XORed with
            // table entry i.
            data[i] += (char) (chars[i] ^ decodeTable[i]);
        }
        return new String(data);
    }
}
