/*
 * Builds four top-level field selections. The first is a non-null scalar. The second takes a fixed
 * object argument and selects an interface-typed field with two non-null children. The last two
 * are aliased fields of the same object type, each reading its argument from a different query
 * variable and selecting two scalars. Aliases let one response carry the same field twice with
 * different arguments. decode seeds its table recurrence with 95, so its keys differ from the
 * other selection classes.
 */
package app.graphql.selections;

import com.apollographql.apollo3.api.CompiledArgument;
import com.apollographql.apollo3.api.CompiledField;
import com.apollographql.apollo3.api.CompiledGraphQL;
import com.apollographql.apollo3.api.CompiledVariable;

import app.graphql.schema.CustomScalarTypeProvider2;
import app.graphql.schema.CustomScalarConstants2;
import app.graphql.schema.CustomScalarTypeProvider3;
import app.graphql.schema.InterfaceTypeConstants4;
import app.graphql.schema.CustomScalarConstants3;
import app.graphql.schema.AliasedObjectTypeProvider;
import app.graphql.schema.AliasedObjectTypeConstants;
import app.graphql.schema.SearchResultObjectType;

import java.util.List;
import java.util.Map;

import kotlin.TuplesKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;

import unnamed.StringTable;

public abstract class UserFieldSelections {
	/**
	 * Filled by the first decode call in this class and shared by all later calls here. It is
	 * independent of the other classes' tables.
	 */
	public static char[] decodeTable;
	public static final List fields;

	static {
		CompiledField[] interfaceFields = new CompiledField[2];
		CustomScalarConstants3.Companion scalarType = CustomScalarConstants3.Companion;
		interfaceFields[0] = new CompiledField.Builder(decode(""), new com.apollographql.apollo3.api.CompiledNotNullType(scalarType.getType())).build();
		CustomScalarConstants2.Companion otherScalarType = CustomScalarConstants2.Companion;
		interfaceFields[1] = new CompiledField.Builder(decode(""), new com.apollographql.apollo3.api.CompiledNotNullType(otherScalarType.getType())).build();
		List interfaceFieldList = CollectionsKt.listOf(interfaceFields);
		// The interface field, wrapped by FieldBuilders.withSelections, becomes the sub-selection
		// of userFields[1].
		List interfaceSelections = FieldBuilders.withSelections(
				new CompiledField.Builder(decode(StringTable.lookup(14031)), InterfaceTypeConstants4.Companion.getType()),
				interfaceFieldList);

		CompiledField[] firstAliasFields = new CompiledField[2];
		firstAliasFields[0] = new CompiledField.Builder(decode(""), scalarType.getType()).build();
		// Looked up once and decoded for both alias lists, so their second field has the same
		// name.
		String aliasFieldKey = StringTable.lookup(14032);
		firstAliasFields[1] = new CompiledField.Builder(decode(aliasFieldKey), scalarType.getType()).build();
		List firstAliasFieldList = CollectionsKt.listOf(firstAliasFields);

		// Built as a separate list with the same shape as firstAliasFields, so the two aliased
		// fields do not share selection objects.
		CompiledField[] secondAliasFields = new CompiledField[2];
		secondAliasFields[0] = new CompiledField.Builder(decode(""), scalarType.getType()).build();
		secondAliasFields[1] = new CompiledField.Builder(decode(aliasFieldKey), scalarType.getType()).build();
		List secondAliasFieldList = CollectionsKt.listOf(secondAliasFields);

		CompiledField[] userFields = new CompiledField[4];
		userFields[0] = new CompiledField.Builder(decode(StringTable.lookup(14033)), new com.apollographql.apollo3.api.CompiledNotNullType(otherScalarType.getType())).build();

		CompiledField.Builder searchBuilder = new CompiledField.Builder(decode(""), SearchResultObjectType.Companion.getType());
		// A one-entry map built from a single key/value pair. It is passed as a literal argument
		// value, not as a variable.
		Map searchArgument = MapsKt.mapOf(TuplesKt.to(decode(""), decode("")));
		userFields[1] = searchBuilder.arguments(CollectionsKt.listOf(new CompiledArgument(decode(StringTable.lookup(14034)), searchArgument, false)))
				.selections(interfaceSelections).build();

		AliasedObjectTypeConstants.Companion aliasedType = AliasedObjectTypeConstants.Companion;
		// The alias gives this field its own response key. Without aliases, userFields[2] and
		// userFields[3] would request the same field with different arguments and collide in the
		// response.
		CompiledField.Builder firstBuilder = new CompiledField.Builder(decode(""), aliasedType.getType()).alias(decode(""));
		// A CompiledVariable carries only a variable name. Its value comes from the operation's
		// variables when the query runs.
		CompiledVariable firstVariable = new CompiledVariable(decode(""));
		// Shared by both aliased fields, so each passes its own variable under the same argument
		// name.
		String argumentKey = StringTable.lookup(14035);
		userFields[2] = firstBuilder.arguments(CollectionsKt.listOf(new CompiledArgument(decode(argumentKey), firstVariable, false)))
				.selections(firstAliasFieldList).build();

		CompiledField.Builder secondBuilder = new CompiledField.Builder(decode(""), aliasedType.getType()).alias(decode(""));
		CompiledVariable secondVariable = new CompiledVariable(decode(""));
		userFields[3] = secondBuilder.arguments(CollectionsKt.listOf(new CompiledArgument(decode(argumentKey), secondVariable, false)))
				.selections(secondAliasFieldList).build();
		// The four fields are published as a plain list, with no wrapping root field.
		fields = CollectionsKt.listOf(userFields);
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
				// 95 is this class's constant. Entry 0 is (3+3+95)%63 = 38, unlike the 19 and 20
				// in the item and page classes.
				value = (value + (value ^ index) + 95) % 63;
				decodeTable[index] = (char) value;
			}
		}
		char[] data = new char[obj.length()];
		char[] chars = obj.toCharArray();
		for (; i < obj.length(); i++) {
			// data starts zeroed, so += stores the XOR of character i with table entry i.
			data[i] += (char) (chars[i] ^ decodeTable[i]);
		}
		return new String(data);
	}
}
