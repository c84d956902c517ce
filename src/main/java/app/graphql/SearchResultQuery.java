/*
 * Builds at class load the selection tree for a SearchResultUnion field that takes three
 * variable-valued arguments, and stores it as a one-element list in selections. The union level
 * selects a non-null string field and two inline fragments. One covers a result shape with an
 * optional scalar, a detail object and a nested non-null item; the other covers a status shape
 * with a non-null status enum and a result object. The item in turn branches into two more inline
 * fragments. Lists are built innermost first, since each parent's selections(...) needs its
 * children ready, and every name comes from decodeString.
 */
package app.graphql;

import com.apollographql.apollo3.api.CompiledArgument;
import com.apollographql.apollo3.api.CompiledField;
import com.apollographql.apollo3.api.CompiledFragment;
import com.apollographql.apollo3.api.CompiledGraphQL;
import com.apollographql.apollo3.api.CompiledSelection;
import com.apollographql.apollo3.api.CompiledVariable;

import app.graphql.schema.OptionalScalarHolder;
import app.graphql.schema.SearchDetailObjectType;
import app.graphql.schema.SearchItemType;
import app.graphql.schema.SearchResultEnum;
import app.graphql.schema.SearchResultObjectType;
import app.graphql.schema.SearchResultUnion;
import app.graphql.schema.SearchStatusEnum;
import app.graphql.schema.StringScalar;

import java.util.List;

import kotlin.collections.CollectionsKt;

import unnamed.StringTable;

public abstract class SearchResultQuery {
    public static char[] decodeKey;
    public static final List selections;

    static {
        // Leaf lists of one field each: two non-null string selections and one nullable one,
        // attached lower in the tree.
        List detailObjectSelections = CollectionsKt.listOf(new CompiledField.Builder(decodeString(""), new com.apollographql.apollo3.api.CompiledNotNullType(StringScalar.Companion.getType())).build());
        List itemFragmentSelections = CollectionsKt.listOf(new CompiledField.Builder(decodeString(""), new com.apollographql.apollo3.api.CompiledNotNullType(StringScalar.Companion.getType())).build());
        List resultObjectSelections = CollectionsKt.listOf(new CompiledField.Builder(decodeString(""), StringScalar.Companion.getType()).build());
        // Enum fragment: a SearchResultEnum field and a SearchResultObjectType field whose
        // children are resultObjectSelections.
        List enumFragmentSelections = CollectionsKt.listOf(new CompiledField[]{
                new CompiledField.Builder(decodeString(""), SearchResultEnum.Companion.getType()).build(),
                new CompiledField.Builder(decodeString(""), SearchResultObjectType.Companion.getType()).selections(resultObjectSelections).build()});
        List itemSelections = CollectionsKt.listOf(new CompiledSelection[]{
                new CompiledField.Builder(decodeString(""), new com.apollographql.apollo3.api.CompiledNotNullType(StringScalar.Companion.getType())).build(),
                new CompiledFragment.Builder(decodeString(""), CollectionsKt.listOf(decodeString(""))).selections(itemFragmentSelections).build(),
                new CompiledFragment.Builder(decodeString(""), CollectionsKt.listOf(decodeString(""))).selections(enumFragmentSelections).build()});
        // The third field's name comes from StringTable entry 14341; its type is non-null
        // SearchItemType, with itemSelections as children.
        List resultFragmentSelections = CollectionsKt.listOf(new CompiledField[]{
                new CompiledField.Builder(decodeString(""), OptionalScalarHolder.Companion.getType()).build(),
                new CompiledField.Builder(decodeString(""), SearchDetailObjectType.Companion.getType()).selections(detailObjectSelections).build(),
                new CompiledField.Builder(decodeString(StringTable.getString(14341)), new com.apollographql.apollo3.api.CompiledNotNullType(SearchItemType.Companion.getType())).selections(itemSelections).build()});
        // Same shape as resultObjectSelections, a single nullable string field, but built as a
        // separate list.
        List statusObjectSelections = CollectionsKt.listOf(new CompiledField.Builder(decodeString(""), StringScalar.Companion.getType()).build());
        // The status field's name is read from StringTable entry 14342 and its type is wrapped in
        // non-null, while the enum field in enumFragmentSelections is nullable.
        List statusFragmentSelections = CollectionsKt.listOf(new CompiledField[]{
                new CompiledField.Builder(decodeString(StringTable.getString(14342)), new com.apollographql.apollo3.api.CompiledNotNullType(SearchStatusEnum.Companion.getType())).build(),
                new CompiledField.Builder(decodeString(""), SearchResultObjectType.Companion.getType()).selections(statusObjectSelections).build()});
        List unionSelections = CollectionsKt.listOf(new CompiledSelection[]{
                new CompiledField.Builder(decodeString(""), new com.apollographql.apollo3.api.CompiledNotNullType(StringScalar.Companion.getType())).build(),
                new CompiledFragment.Builder(decodeString(""), CollectionsKt.listOf(decodeString(""))).selections(resultFragmentSelections).build(),
                new CompiledFragment.Builder(decodeString(""), CollectionsKt.listOf(decodeString(""))).selections(statusFragmentSelections).build()});
        CompiledField.Builder builder = new CompiledField.Builder(decodeString(""), SearchResultUnion.Companion.getType());
        // Three arguments, each with a CompiledVariable as its value.
        CompiledArgument[] arguments = new CompiledArgument[]{
                new CompiledArgument(decodeString(""), new CompiledVariable(decodeString("")), false),
                new CompiledArgument(decodeString(""), new CompiledVariable(decodeString("")), false),
                new CompiledArgument(decodeString(""), new CompiledVariable(decodeString("")), false)};
        // Unlike the other query classes, this one finishes the field directly: the arguments and
        // the union selections are set on the builder, the field is built, and listOf wraps it in
        // a single-element list.
        selections = CollectionsKt.listOf(builder.arguments(CollectionsKt.listOf(arguments)).selections(unionSelections).build());
    }

    // XOR-decodes an obfuscated string against a lazily generated key stream.
    public static String decodeString(String str) {
        if (decodeKey == null) {
            decodeKey = new char[32767];
            int value = 3;
            int position = 0;
            while (position < 32767) {
                // Key recurrence with addend 37; the first entry is (3 + 3 + 37) % 63 = 43, the
                // second (43 + (43 ^ 1) + 37) % 63 = 122 % 63 = 59.
                value = (value + (value ^ position) + 37) % 63;
                decodeKey[position] = (char) value;
                position++;
            }
        }
        char[] decoded = new char[str.length()];
        int index = 0;
        char[] encoded = str.toCharArray();
        while (index < str.length()) {
            int next = index + 1;
            // Each result char is encoded[index] ^ decodeKey[index], so index must stay below
            // 32767.
            decoded[index] = (char) (decoded[index] + ((char) (encoded[index] ^ decodeKey[index])));
            index = next;
        }
        return new String(decoded);
    }
}
