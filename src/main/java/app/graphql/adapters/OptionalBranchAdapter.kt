/*
 * Reads and writes OptionalBranchData: the object's type name plus an optional fragment that
 * MetricsAdapter reads from the same JSON object. fromJson reads the type name, then on the first
 * other result rewinds and lets MetricsAdapter read the object again if possibleTypes matches the
 * type name against the request variables. If there is no match, branch stays null. The state
 * counter lives on the object, so its value carries over between calls and is shared by every
 * caller. toJson writes the type name and, when present, lets MetricsAdapter add its fields to the
 * same object.
 */
package app.graphql.adapters

import app.adapters.FourFieldFragmentData
import app.adapters.MetricsAdapter
import app.graphql3.OptionalBranchData
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.evaluate
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.possibleTypes

object OptionalBranchAdapter : Adapter<OptionalBranchData>
{
    /**
     * Init blocks run in textual order, so this block must stay above FIELD_NAMES.
     */
    init
    {
        // String table state, set before the field names are decoded
        StringTable.seed = 5252
    }

    @JvmField
    var state = 5197

    private val FIELD_NAMES = listOf(StringTable.decryptString(""))

    const val SIZE = 8

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): OptionalBranchData
    {
        // State holders
        var typename: kotlin.String? = null
        var branch: FourFieldFragmentData? = null

        while (true)
        {
            when (reader.selectName(FIELD_NAMES))
            {
                0 ->
                {
                    typename = StringAdapter.fromJson(reader, customScalarAdapters)

                    // Only entered when state has been lowered below its initial value
                    if (state <= 5196)
                    {
                        while (true)
                        {
                            val current = state
                            // Example: when current is 39, 39 + 26 = 65 selects the branch that
                            // sets state to 39 × 74 = 2886 and then breaks back to field parsing.
                            when (current + 26)
                            {
                                22 ->
                                {
                                    while (true)
                                    {
                                        state = state % 123 % 46
                                    }
                                }
                                65 ->
                                {
                                    state = current * 74
                                    break
                                }
                                119 ->
                                {
                                    state = (current % 96 + current) xor 0x1383
                                    while (true)
                                    {
                                        state = (state + current) shr 88
                                    }
                                }
                                165 ->
                                {
                                    while (true)
                                    {
                                        state = (state + current) shr 88
                                    }
                                }
                            }
                        }
                    }
                }
                else ->
                {
                    // The type name must be read before this step, because the fragment match
                    // depends on it.
                    if (typename == null)
                    {
                        throw IllegalStateException(StringTable.decryptString(""))
                    }

                    reader.rewind()
                    // Without a type match, branch keeps its earlier value, which is null because
                    // this step runs only once per call.
                    branch = if (possibleTypes(StringTable.decryptString("")).evaluate(customScalarAdapters.variables(), typename)) MetricsAdapter.fromJson(reader, customScalarAdapters) else branch

                    break
                }
            }
        }

        return OptionalBranchData(
            typename = typename,
            branch = branch
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: OptionalBranchData)
    {
        writer.name(StringTable.decryptString(""))
        StringAdapter.toJson(writer, customScalarAdapters, value.typename)

        value.branch?.let { MetricsAdapter.toJson(writer, customScalarAdapters, value = it) }
    }
}
