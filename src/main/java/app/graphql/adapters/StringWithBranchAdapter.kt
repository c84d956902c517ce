/*
 * Reads and writes LocalizedStringData: the type name plus a fragment that StringPairAdapter2
 * reads from the same JSON object. Unlike the conditional adapters, this adapter parses the
 * fragment for every type name, with no possibleTypes check. It rewinds first so that the fragment
 * starts at the object's first field. toJson writes the type name and then lets StringPairAdapter2
 * write the fragment's fields into the same object.
 */
package app.graphql.adapters

import app.adapters.LocalizedStringFields
import app.adapters.StringPairAdapter2
import app.graphql3.LocalizedStringData
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object StringWithBranchAdapter : Adapter<LocalizedStringData>
{
    /**
     * Init blocks run in textual order, so this block must stay above FIELD_NAMES.
     */
    init
    {
        // String table state, set before the field names are decoded
        StringTable.seed = 5252
    }

    private val FIELD_NAMES = listOf(StringTable.decryptString(""))

    const val SIZE = 8

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): LocalizedStringData
    {
        // State holders
        var typename: kotlin.String? = null
        var localizedStringFields: LocalizedStringFields? = null

        while (true)
        {
            when (reader.selectName(FIELD_NAMES))
            {
                0 -> typename = StringAdapter.fromJson(reader, customScalarAdapters)
                else ->
                {
                    // A type name is required before the fragment is read; without one, parsing
                    // ends with IllegalStateException.
                    if (typename == null)
                    {
                        throw IllegalStateException(StringTable.decryptString(""))
                    }

                    // Rewinding lets StringPairAdapter2 see fields that came before or alongside
                    // the type name, and not only the ones after it.
                    reader.rewind()
                    localizedStringFields = StringPairAdapter2.fromJson(reader, customScalarAdapters)

                    break
                }
            }
        }

        return LocalizedStringData(
            typename = typename,
            localizedStringFields = localizedStringFields
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: LocalizedStringData)
    {
        writer.name(StringTable.decryptString(""))
        StringAdapter.toJson(writer, customScalarAdapters, value.typename)

        StringPairAdapter2.toJson(writer, customScalarAdapters, value = value.localizedStringFields)
    }
}
