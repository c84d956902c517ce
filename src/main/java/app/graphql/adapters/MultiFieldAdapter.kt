/*
 * Holds the field names and write logic for MultiFieldValue objects in a companion object; the
 * abstract class declares no members of its own and leaves the Adapter methods to subclasses.
 * Loading the companion resets IdentifiedValueAdapter.scrambleState to 5252 and then runs
 * initStrings, which fills every lateinit name through decryptString. The names are therefore set
 * before writeFields can run. writeFields emits five named fields into an object the caller has
 * already opened.
 */
package app.graphql.adapters

import app.adapter.ObjectFieldsAdapter
import app.adapter.OptionalSingleFieldAdapter
import app.graphql3.MultiFieldValue
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableIntAdapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

abstract class MultiFieldAdapter : Adapter<MultiFieldValue> {

    companion object {

        /**
         * These are assigned only in initStrings; reading one before that has run would throw
         * UninitializedPropertyAccessException.
         */
        internal lateinit var valueParamName: String
        internal lateinit var writerParamName: String
        internal lateinit var adaptersParamName: String
        internal lateinit var intFieldName: String
        internal lateinit var stringFieldName: String
        internal lateinit var firstObjectFieldName: String
        internal lateinit var secondObjectFieldName: String
        internal lateinit var thirdObjectFieldName: String

        init {
            IdentifiedValueAdapter.scrambleState = 5252
            initStrings(false)
        }

        @JvmStatic
        fun initStrings(recurse: Boolean) {
            // With recurse true, the method first runs the non-recursive path and then assigns
            // every name a second time, so the result equals a single call.
            if (recurse) {
                initStrings(false)
            }

            thirdObjectFieldName = IdentifiedValueAdapter.decryptString("")
            valueParamName = IdentifiedValueAdapter.decryptString("")
            writerParamName = IdentifiedValueAdapter.decryptString("")
            firstObjectFieldName = IdentifiedValueAdapter.decryptString("")
            stringFieldName = IdentifiedValueAdapter.decryptString("")
            secondObjectFieldName = IdentifiedValueAdapter.decryptString("")
            intFieldName = IdentifiedValueAdapter.decryptString("")
            adaptersParamName = IdentifiedValueAdapter.decryptString("")
        }

        @JvmStatic
        fun writeFields(
                writer: JsonWriter,
                customScalarAdapters: CustomScalarAdapters,
                value: MultiFieldValue
        ) {
            // Fields are written in a fixed order: int, string, first object, second object, third
            // object. name() needs an open JSON object, and this method neither begins nor ends
            // one.
            writer.name(intFieldName)
            NullableIntAdapter.toJson(writer, customScalarAdapters, value.intValue)

            writer.name(stringFieldName)
            NullableStringAdapter.toJson(writer, customScalarAdapters, null)

            writer.name(firstObjectFieldName)
            // Both object fields share ObjectFieldsAdapter, and obj() wraps it so each value is
            // written as its own nested JSON object.
            ObjectFieldsAdapter.obj().toJson(writer, customScalarAdapters, value.firstObject)

            writer.name(secondObjectFieldName)
            ObjectFieldsAdapter.obj().toJson(writer, customScalarAdapters, value.secondObject)

            writer.name(thirdObjectFieldName)
            OptionalSingleFieldAdapter.obj().toJson(writer, customScalarAdapters, value.thirdObject)
        }
    }
}
