/*
 * Builds at class load the selection tree for an argument-taking field typed as a non-null list of
 * non-null UserUnionHolder items, and stores ArgumentedField.build's result in selections. The
 * item level selects a non-null string field and three inline fragments. The first fragment
 * selects three non-null fields; the second and third each select a non-null IdFieldHolder field
 * and a nullable string field. The shared name of those nullable strings, and the argument and
 * variable name, come from StringTable entries passed through decodeString, whose key array is
 * filled on its first call.
 */
package app.graphql;

import com.apollographql.apollo3.api.CompiledArgument;
import com.apollographql.apollo3.api.CompiledField;
import com.apollographql.apollo3.api.CompiledFragment;
import com.apollographql.apollo3.api.CompiledGraphQL;
import com.apollographql.apollo3.api.CompiledSelection;
import com.apollographql.apollo3.api.CompiledVariable;

import app.graphql.schema.IdFieldHolder;
import app.graphql.schema.PrimaryScalarHolder;
import app.graphql.schema.StringScalar;
import app.graphql.schema.UserUnionHolder;
import app.graphql.selections.ArgumentedField;

import java.util.List;

import kotlin.collections.CollectionsKt;

import unnamed.StringTable;

public abstract class UserQuery {
    public static char[] decodeKey;
    public static final List selections;

    static {
        List firstFragmentSelections = CollectionsKt.listOf(new CompiledField[]{
                new CompiledField.Builder(decodeString(""), new com.apollographql.apollo3.api.CompiledNotNullType(IdFieldHolder.Companion.getType())).build(),
                new CompiledField.Builder(decodeString(""), new com.apollographql.apollo3.api.CompiledNotNullType(StringScalar.Companion.getType())).build(),
                new CompiledField.Builder(decodeString(""), new com.apollographql.apollo3.api.CompiledNotNullType(PrimaryScalarHolder.Companion.getType())).build()});
        // Read once and decoded for both the second and the third fragment, so those two nullable
        // string fields get the same name.
        String valueKey = StringTable.getString(14339);
        List secondFragmentSelections = CollectionsKt.listOf(new CompiledField[]{
                new CompiledField.Builder(decodeString(""), new com.apollographql.apollo3.api.CompiledNotNullType(IdFieldHolder.Companion.getType())).build(),
                new CompiledField.Builder(decodeString(valueKey), StringScalar.Companion.getType()).build()});
        // Same shape as secondFragmentSelections, but built as its own list.
        List thirdFragmentSelections = CollectionsKt.listOf(new CompiledField[]{
                new CompiledField.Builder(decodeString(""), new com.apollographql.apollo3.api.CompiledNotNullType(IdFieldHolder.Companion.getType())).build(),
                new CompiledField.Builder(decodeString(valueKey), StringScalar.Companion.getType()).build()});
        List listOf = CollectionsKt.listOf(new CompiledSelection[]{
                new CompiledField.Builder(decodeString(""), new com.apollographql.apollo3.api.CompiledNotNullType(StringScalar.Companion.getType())).build(),
                new CompiledFragment.Builder(decodeString(""), CollectionsKt.listOf(decodeString(""))).selections(firstFragmentSelections).build(),
                new CompiledFragment.Builder(decodeString(""), CollectionsKt.listOf(decodeString(""))).selections(secondFragmentSelections).build(),
                new CompiledFragment.Builder(decodeString(""), CollectionsKt.listOf(decodeString(""))).selections(thirdFragmentSelections).build()});
        // The type wrappers read from the outside in: a non-null list of non-null UserUnionHolder.
        CompiledField.Builder builder = new CompiledField.Builder(decodeString(""), new com.apollographql.apollo3.api.CompiledNotNullType(new com.apollographql.apollo3.api.CompiledListType(new com.apollographql.apollo3.api.CompiledNotNullType(UserUnionHolder.Companion.getType()))));
        // One table entry yields both the argument name and the name of the variable it reads.
        String argumentKey = StringTable.getString(14340);
        CompiledVariable variable = new CompiledVariable(decodeString(argumentKey));
        selections = ArgumentedField.build(new CompiledArgument(decodeString(argumentKey), variable, false), builder, listOf);
    }

    // XOR-decodes an obfuscated string against a lazily generated key stream.
    public static String decodeString(String str) {
        if (decodeKey == null) {
            decodeKey = new char[32767];
            int value = 3;
            int position = 0;
            while (position < 32767) {
                // Addend 116; the first entry is (3 + 3 + 116) % 63 = 59, the second (59 + (59 ^
                // 1) + 116) % 63 = 233 % 63 = 44.
                value = (value + (value ^ position) + 116) % 63;
                decodeKey[position] = (char) value;
                position++;
            }
        }
        char[] decoded = new char[str.length()];
        int index = 0;
        char[] encoded = str.toCharArray();
        while (index < str.length()) {
            int next = index + 1;
            // decoded is zero-filled, so each char becomes encoded[index] ^ decodeKey[index];
            // strings over 32767 chars would run past the key.
            decoded[index] = (char) (decoded[index] + ((char) (encoded[index] ^ decodeKey[index])));
            index = next;
        }
        return new String(decoded);
    }
}
