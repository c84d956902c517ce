/*
 * Writes an ObjectValue's fields into an already open JSON object, using field names held in
 * companion properties. The companion's init sets the seed and then fills those names through
 * initStrings, so they are assigned before write first runs. write emits nine name/value pairs in
 * a fixed order. Four values come from the ObjectValue, two are the constant 10 and three are
 * always null.
 */
package app.graphql.adapters

import app.adapter.ObjectFieldsAdapter
import app.adapter.OptionalFieldWithStringAdapter
import app.graphql3.ObjectValue
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

abstract class ObjectWriterBase : Adapter<ObjectValue> {
    companion object {
        /**
         * Each lateinit name throws UninitializedPropertyAccessException if it is read before
         * initStrings has assigned it.
         */
        private lateinit var variablesKey: String

        private lateinit var valueKey: String

        private lateinit var fieldOwner: String

        private lateinit var fieldLimit: String

        private lateinit var fieldObject: String

        private lateinit var fieldCount: String

        private lateinit var writerKey: String

        private lateinit var fieldTitle: String

        private lateinit var fieldNote: String

        private lateinit var fieldSummary: String

        private lateinit var fieldParent: String

        private lateinit var fieldTag: String

        init {
            IdentifiedValueAdapter.seed = 5252
            // This call follows the seed assignment, so every name is built with that seed already
            // set.
            initStrings(false)
        }

        @JvmStatic
        fun write(
            writer: JsonWriter,
            adapters: CustomScalarAdapters,
            value: ObjectValue,
        ) {
            writer.name(fieldObject)
            // nullable() writes a null objectField as JSON null; owner and parent below use obj()
            // with no nullable wrapper.
            OptionalFieldWithStringAdapter.obj().nullable().toJson(writer, adapters, value.objectField)
            writer.name(fieldCount)
            // The count and limit fields always carry 10, whatever the ObjectValue holds.
            IntAdapter.toJson(writer, adapters, 10)
            writer.name(fieldLimit)
            IntAdapter.toJson(writer, adapters, 10)
            writer.name(fieldTitle)
            NullableStringAdapter.toJson(writer, adapters, value.title)
            writer.name(fieldNote)
            // Note, tag and summary are always written as null, regardless of the value passed in.
            NullableStringAdapter.toJson(writer, adapters, null)
            writer.name(fieldTag)
            NullableStringAdapter.toJson(writer, adapters, null)
            writer.name(fieldSummary)
            NullableStringAdapter.toJson(writer, adapters, null)
            writer.name(fieldOwner)
            ObjectFieldsAdapter.obj().toJson(writer, adapters, value.owner)
            writer.name(fieldParent)
            ObjectFieldsAdapter.obj().toJson(writer, adapters, value.parent)
        }

        @JvmStatic
        fun initStrings(isAgp: Boolean) {
            // With isAgp true, the recursive call assigns every name once and the lines below
            // assign them again, so both arguments leave the same state.
            if (isAgp) {
                initStrings(false)
            }
            ObjectWriterBase.variablesKey = IdentifiedValueAdapter.decryptString("")
            ObjectWriterBase.valueKey = IdentifiedValueAdapter.decryptString("")
            ObjectWriterBase.fieldOwner = IdentifiedValueAdapter.decryptString("")
            ObjectWriterBase.fieldLimit = IdentifiedValueAdapter.decryptString("")
            ObjectWriterBase.fieldObject = IdentifiedValueAdapter.decryptString("")
            ObjectWriterBase.fieldCount = IdentifiedValueAdapter.decryptString("")
            ObjectWriterBase.writerKey = IdentifiedValueAdapter.decryptString("")
            ObjectWriterBase.fieldTitle = IdentifiedValueAdapter.decryptString("")
            ObjectWriterBase.fieldNote = IdentifiedValueAdapter.decryptString("")
            ObjectWriterBase.fieldSummary = IdentifiedValueAdapter.decryptString("")
            ObjectWriterBase.fieldParent = IdentifiedValueAdapter.decryptString("")
            ObjectWriterBase.fieldTag = IdentifiedValueAdapter.decryptString("")
        }
    }
}
