/*
 * Reads and writes a TreatmentEntity as JSON. fromJson scans the object for the type name,
 * rewinds, and may let FragmentAdapter read the same object into treatment; otherwise treatment
 * stays null. toJson writes the type name, then the fragment's fields into the same object.
 * Neither side opens or closes the object, so the caller must already be inside it.
 */
package app.adapters

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.evaluate
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.possibleTypes

object ConditionalFragmentAdapter: Adapter<TreatmentEntity> {
    private val fieldNames = listOf(CursorInfo.decodeString(""))

    const val VERSION: Int = 8

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): TreatmentEntity {
        var __typename: String? = null

        var treatment: ItemData2? = null

        // Any selectName result other than 0 ends the scan, and a repeated name overwrites the
        // earlier value.
        while (true) {
            when (reader.selectName(fieldNames)) {
                0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        // A missing type name throws IllegalStateException here, before the reader is rewound.
        check(__typename != null) {
            CursorInfo.decodeString("")
        }

        // The scan has used up the object's names, so FragmentAdapter would find nothing left to
        // read without this rewind.
        reader.rewind()

        // The fragment is only read when the type condition holds for this typename
        if (possibleTypes(CursorInfo.decodeString("")).evaluate(customScalarAdapters.variables(), __typename)) {
            treatment = FragmentAdapter.fromJson(reader, customScalarAdapters)
        }

        return TreatmentEntity(
            typename = __typename,
            treatment = treatment
        )
    }

    private fun writeFields(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: TreatmentEntity) {
        writer.name(CursorInfo.decodeString(""))
        StringAdapter.toJson(writer, customScalarAdapters, value.typename)

        if (value.treatment != null) {
            FragmentAdapter.toJson(writer, customScalarAdapters, value.treatment)
        }
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value:TreatmentEntity) {
        writeFields(writer, customScalarAdapters, value)
    }
}
