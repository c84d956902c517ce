/*
 * Builds, once during class initialization, an Apollo compiled selection tree: a root field with
 * nine child fields, published through fields. Eight of the children are scalars. One is a list of
 * objects with its own two-field sub-selection. Every field name passes through decode, which XORs
 * each character with a lookup table built lazily on the first call. The static initializer calls
 * decode before building anything, so the table exists by the time fields is assigned.
 */
package app.graphql.selections;

import com.apollographql.apollo3.api.CompiledField;
import com.apollographql.apollo3.api.CompiledGraphQL;

import app.graphql.schema.CustomScalarTypeProvider2;
import app.graphql.schema.CustomScalarConstants2;
import app.graphql.schema.CustomScalarTypeProvider3;
import app.graphql.schema.CustomScalarConstants3;
import app.graphql.schema.ItemObjectTypeProvider;
import app.graphql.schema.RootQueryObjectType;

import java.util.List;

import kotlin.collections.CollectionsKt;

import unnamed.StringTable;

public abstract class ItemFieldSelections {
	/**
	 * Filled by the first decode call and reused by every later call. It is public and non-final,
	 * so assigning it changes the keys used by all later decoding in this class.
	 */
	public static char[] decodeTable;
	public static final List fields;

	static {
		CompiledField[] listFields = new CompiledField[2];
		CustomScalarConstants2.Companion otherScalarType = CustomScalarConstants2.Companion;
		listFields[0] = new CompiledField.Builder(decode(""), otherScalarType.getType()).build();
		CustomScalarConstants3.Companion scalarType = CustomScalarConstants3.Companion;
		listFields[1] = new CompiledField.Builder(decode(StringTable.lookup(14029)), scalarType.getType()).build();
		List listFieldList = CollectionsKt.listOf(listFields);

		CompiledField[] itemFields = new CompiledField[9];
		itemFields[0] = new CompiledField.Builder(decode(""), scalarType.getType()).build();
		itemFields[1] = new CompiledField.Builder(decode(""), otherScalarType.getType()).build();
		itemFields[2] = new CompiledField.Builder(decode(""), otherScalarType.getType()).build();
		itemFields[3] = new CompiledField.Builder(decode(""), scalarType.getType()).build();
		itemFields[4] = new CompiledField.Builder(decode(""), scalarType.getType()).build();
		itemFields[5] = new CompiledField.Builder(decode(""), otherScalarType.getType()).build();
		// listFieldList, built above, becomes the sub-selection of this list-typed field, so every
		// element of the list selects those two fields.
		itemFields[6] = new CompiledField.Builder(decode(""), new com.apollographql.apollo3.api.CompiledListType(ItemObjectTypeProvider.Companion.getType()))
				.selections(listFieldList).build();
		itemFields[7] = new CompiledField.Builder(decode(""), scalarType.getType()).build();
		itemFields[8] = new CompiledField.Builder(decode(""), scalarType.getType()).build();
		List itemFieldList = CollectionsKt.listOf(itemFields);
		// The root field builder and the nine child fields go to FieldBuilders.withSelections, and
		// its result becomes fields.
		fields = FieldBuilders.withSelections(
				new CompiledField.Builder(decode(""), RootQueryObjectType.Companion.getType()), itemFieldList);
	}

	/**
	 * @param obj String with the encoded string
	 * @return String with the decoded string
	 */
	public static String decode(String obj) {
		char[] table = decodeTable;
		int i = 0;
		// The table is built only while the field is null, and it has 32767 entries. An input
		// longer than 32767 characters therefore throws ArrayIndexOutOfBoundsException at
		// decodeTable[i].
		if (table == null) {
			decodeTable = new char[32767];
			int value = 3;
			for (int index = 0; index < 32767; index++) {
				// Each entry depends on the previous value and the index. The % 63 keeps every
				// entry in 0..62, so the XOR only changes the low six bits of each input
				// character.
				value = (value + (value ^ index) + 13) % 63;
				decodeTable[index] = (char) value;
			}
		}
		char[] data = new char[obj.length()];
		char[] chars = obj.toCharArray();
		for (; i < obj.length(); i++) {
			// data starts zeroed, so += simply stores the XOR result. Character i always pairs
			// with table entry i, so equal inputs always decode to equal outputs.
			data[i] += (char) (chars[i] ^ decodeTable[i]);
		}
		return new String(data);
	}
}
