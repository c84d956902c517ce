/*
 * Serializes a PayloadData into six named JSON members through a shared static helper, and leaves
 * fromJson and toJson to subclasses. The member names are lateinit strings. The companion's init
 * block sets IdentifiedValueAdapter.keySeed and then calls initKeys to fill them, so both steps
 * happen before any write. writePayload emits id, name, an always-null member, title, and the left
 * and right objects in that fixed order.
 */
package app.graphql.adapters

import app.adapter.ObjectFieldsAdapter
import app.graphql3.PayloadData
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonWriter

abstract class AbstractPayloadAdapter : Adapter<PayloadData> {
    companion object {
        @JvmStatic
        fun writePayload(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PayloadData) {
            // The id member always gets the constant 10; nothing from value feeds it.
            writer.name(idKey)
            IntAdapter.toJson(writer, customScalarAdapters, 10)

            writer.name(nameKey)
            NullableStringAdapter.toJson(writer, customScalarAdapters, value.name)

            // Written as an explicit JSON null every time, so the member is present but carries no
            // data.
            writer.name(nullKey)
            NullableStringAdapter.toJson(writer, customScalarAdapters, null)

            writer.name(titleKey)
            StringAdapter.toJson(writer, customScalarAdapters, value.title)

            writer.name(leftKey)
            // obj() wraps ObjectFieldsAdapter so that each side is written as its own nested JSON
            // object.
            ObjectFieldsAdapter.obj().toJson(writer, customScalarAdapters, value.left)

            writer.name(rightKey)
            ObjectFieldsAdapter.obj().toJson(writer, customScalarAdapters, value.right)
        }

        /**
         * keySeed is assigned before initKeys so every decryptString call there sees 5252.
         * Companion initialization runs this before writePayload can read any key.
         */
        init {
            IdentifiedValueAdapter.keySeed = 5252
            initKeys(false)
        }

        @JvmStatic
        fun initKeys(guard: Boolean) {
            // With guard true, the nested call fills the keys and the lines below fill them again,
            // which gives the same result as passing false.
            if (guard) {
                initKeys(false)
            }

            valueLabel = IdentifiedValueAdapter.decryptString("")
            titleKey = IdentifiedValueAdapter.decryptString("")
            rightKey = IdentifiedValueAdapter.decryptString("")
            idKey = IdentifiedValueAdapter.decryptString("")
            leftKey = IdentifiedValueAdapter.decryptString("")
            adaptersLabel = IdentifiedValueAdapter.decryptString("")
            writerLabel = IdentifiedValueAdapter.decryptString("")
            nullKey = IdentifiedValueAdapter.decryptString("")
            nameKey = IdentifiedValueAdapter.decryptString("")
        }

        /**
         * Reading any of these before initKeys has run throws
         * UninitializedPropertyAccessException.
         */
        private lateinit var valueLabel: String
        private lateinit var titleKey: String
        private lateinit var rightKey: String
        private lateinit var idKey: String
        private lateinit var leftKey: String
        private lateinit var adaptersLabel: String
        private lateinit var writerLabel: String
        private lateinit var nullKey: String
        private lateinit var nameKey: String
    }
}
