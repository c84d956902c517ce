/*
 * Reads and writes a FirstChild as a string id and an integer number field. NAMES index 0 maps to
 * id and index 1 maps to number, the reverse of the order the locals are declared in. The when
 * branches and the NAMES list must therefore change together. toJson writes id first and then
 * number, which matches the NAMES order.
 */
package app.graphql.adapters

import app.graphql3.FirstChild
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import unnamed._u6e8u6e6u6e4

object StringIntAdapter : Adapter<FirstChild> {
    // Configures e7 before NAMES is built
    init {
        e7.KgE = 5252
    }

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): FirstChild {
        var number: Int? = null
        var id: String? = null
        while (true) {
            when (reader.selectName(NAMES)) {
                0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
                1 -> number = IntAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // Both fields are required: a missing one makes its !! throw NullPointerException.
        return FirstChild(
            id = id!!, number = number!!
        )
    }

    override fun toJson(
        writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: FirstChild
    ) {
        // This key is built from the same expression as NAMES entry 0, so the key written here is
        // the key fromJson matches when it reads.
        writer.name(e7.vfJ(_u6e8u6e6u6e4.`_۟ۦۥ`(19348)))
        StringAdapter.toJson(writer, customScalarAdapters, value.id)
        writer.name(e7.vfJ(""))
        IntAdapter.toJson(writer, customScalarAdapters, value.number)
    }

    private val NAMES = listOf(
        e7.vfJ(_u6e8u6e6u6e4.`_۟ۦۥ`(19348)), e7.vfJ("")
    )
}
