/*
 * Carries FragmentB2's one optional reference field to and from JSON, delegating the nested object
 * in both directions to ReferenceAdapter.
 */
package app.graphql.adapters

import app.graphql3.FragmentB2
import app.graphql3.Reference2
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

object WrapperAdapter4 : Adapter<FragmentB2> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): FragmentB2 {
        var reference: Reference2? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                // obj(true) buffers the nested object before ReferenceAdapter reads it. nullable()
                // lets a JSON null pass through as a null reference.
                0 -> reference = ReferenceAdapter.obj(true).nullable().fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // A missing reference key leaves reference null, the same as an explicit JSON null.
        return FragmentB2(
            reference = reference,
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: FragmentB2) {
        write(writer, customScalarAdapters, value)
    }

    fun write(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: FragmentB2) {
        writer.name(StringTable.decryptString(""))
        ReferenceAdapter.obj(true).nullable().toJson(writer, customScalarAdapters, value.reference)
    }

    /**
     * As in the other adapters above, this block assigns the seed before RESPONSE_NAMES is
     * initialized, because Kotlin runs object initializers in the order they appear in the body.
     */
    init {
        StringTable.seed = 5252
    }

    private val RESPONSE_NAMES = listOf(StringTable.decryptString(""))
    const val VERSION = 8
}
