/*
 * Builds one union-typed root field whose selections are a non-null scalar and a fragment. The
 * fragment applies to a long list of possible type names. It reuses ItemFragmentSelections.fields,
 * so initializing this class also initializes that one first. decode seeds its table recurrence
 * with 111, and its table loop also tests and rewrites controlState.
 */
package app.graphql.selections;

import com.apollographql.apollo3.api.CompiledField;
import com.apollographql.apollo3.api.CompiledFragment;
import com.apollographql.apollo3.api.CompiledGraphQL;
import com.apollographql.apollo3.api.CompiledSelection;

import app.graphql.schema.SearchResultUnionHolder;
import app.graphql.schema.CustomScalarConstants3;

import java.util.List;

import kotlin.collections.CollectionsKt;

import unnamed.StringTable;

public abstract class SearchResultSelections {
	/**
	 * Read and written only inside decode's table loop. It starts at 3623, so the branch there is
	 * skipped unless controlState is lowered first.
	 */
	public static int controlState = 3623;
	public static char[] decodeTable;
	public static final List fields;

	static {
		CompiledSelection[] selections = new CompiledSelection[2];
		selections[0] = new CompiledField.Builder(decode(""), new com.apollographql.apollo3.api.CompiledNotNullType(CustomScalarConstants3.Companion.getType())).build();
		// Each possible type name is decoded separately, in array order, and the list keeps that
		// order.
		List possibleTypes = CollectionsKt.listOf(new String[]{decode(""), decode(""),
				decode(""), decode(""),
				decode(""), decode(""),
				decode(""), decode(""),
				decode(""), decode(""),
				decode(""), decode(""),
				decode(""), decode(""),
				decode(""),
				decode(""), decode(""),
				decode(""), decode(""),
				decode(""), decode(""),
				decode(""), decode(""),
				decode(""), decode(""),
				decode(""), decode(""),
				decode(""), decode(""),
				decode(""), decode(""),
				decode(""), decode(""),
				decode(""), decode(""),
				decode(""), decode(""),
				decode(""), decode(""),
				decode(""), decode(""),
				decode(""), decode(""),
				decode(""), decode(""),
				decode(""), decode(""),
				decode(""), decode(""),
				decode(""),
				decode(""),
				decode(""), decode(""),
				decode(""),
				decode(""), decode(""),
				decode(""),
				decode(""), decode("")});
		// Reading ItemFragmentSelections.fields here makes the fragment share that class's
		// selection list rather than building its own.
		selections[1] = new CompiledFragment.Builder(decode(StringTable.lookup(14030)), possibleTypes)
				.selections(ItemFragmentSelections.fields).build();
		List selectionList = CollectionsKt.listOf(selections);
		// The union field builder and the two selections go to FieldBuilders.withSelections, and
		// its result becomes fields.
		fields = FieldBuilders.withSelections(
				new CompiledField.Builder(decode(""), SearchResultUnionHolder.Companion.getUnionType()), selectionList);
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
			int index = 0;
			// Same table recurrence as the other classes, with 111 as the constant. index is
			// incremented before the controlState check runs.
			while (index < 32767) {
				value = (value + (value ^ index) + 111) % 63;
				decodeTable[index] = (char) value;
				index++;
				// only entered once controlState has dropped to 3622 or below
				if (controlState <= 3622) {
					while (true) {
						int state = controlState;
						int next = state + 39;
						if (next != 41) {
							if (next != 213) {
								continue;
							}
							while (true) {
								controlState = controlState % 112 ^ 0xa7a;
							}
						}
						// Trace: when controlState is 2, next is 41. controlState then becomes (0
						// ^ 0x708) * 70 = 126000, which is above 3622, so later indices skip the
						// branch.
						controlState = (state >> 18 ^ 0x708) * 70;
						break;
					}
				}
			}
		}
		char[] data = new char[obj.length()];
		char[] chars = obj.toCharArray();
		for (; i < obj.length(); i++) {
			// Each character i is XORed with table entry i. The result is as long as the input.
			data[i] += (char) (chars[i] ^ decodeTable[i]);
		}
		return new String(data);
	}
}
