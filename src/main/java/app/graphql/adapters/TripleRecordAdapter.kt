/*
 * Maps a JSON object to Country and back with three fields: an optional code string, a required
 * name string, and an optional detail object parsed by NullableNameAdapter. The second and third
 * keys are decoded from StringPool entries, and toJson repeats each lookup, so NAMES and the
 * writer must stay in step. Only name is checked after reading; the other two may end up null.
 */
package app.graphql.adapters

import app.graphql3.Country
import app.graphql3.NamedValue3
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import unnamed.StringPool

/**
 * Adapter for Country type
 */
object TripleRecordAdapter : Adapter<Country> {
    /**
     * Declaration order runs this before NAMES, so the key is in place when the three names are
     * decoded.
     */
    init {
        // Must be set before the field names below are decoded
        StringTable.key = 5252
    }

    private val NAMES = listOf(
        StringTable.decryptString(""),
        StringTable.decryptString(StringPool.lookup(19350)),
        StringTable.decryptString(StringPool.lookup(19347))
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Country {
        var code: String? = null
        var name: String? = null
        var detail: NamedValue3? = null

        while (true) {
            when (reader.selectName(NAMES)) {
                // NullableStringAdapter accepts JSON null here, giving code = null just as an
                // absent key does.
                0 -> code = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                1 -> name = StringAdapter.fromJson(reader, customScalarAdapters)
                // The unbuffered obj parses detail directly from the stream; the outer nullable
                // turns a JSON null into detail = null.
                2 -> detail = NullableNameAdapter.obj().nullable().fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        // For input holding only the name key, the result has code and detail null; without that
        // key, !! throws NullPointerException.
        return Country(
            code = code,
            name = name!!,
            detail = detail
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: Country) {
        writer.name(StringTable.decryptString(""))
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.code)
        writer.name(StringTable.decryptString(StringPool.lookup(19350)))
        StringAdapter.toJson(writer, customScalarAdapters, value.name)
        writer.name(StringTable.decryptString(StringPool.lookup(19347)))
        NullableNameAdapter.obj().nullable().toJson(writer, customScalarAdapters, value.detail)
    }
}
