/*
 * Converts FourFieldFragmentData to and from a JSON object of four fields: two ints, an untyped
 * value read by AnyAdapter and a nested object read by StringWrapperAdapter. fromJson accepts the
 * fields in any order, matching each name against selectNames by index. toJson writes them in one
 * fixed order, using the same names built again.
 */
package app.adapters

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.AnyAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import unnamed.StringTable

object MetricsAdapter : Adapter<FourFieldFragmentData> {

    /**
     * The index that selectName returns picks the branch in fromJson, so this list and the when
     * cases must stay in the same order.
     */
    private val selectNames = listOf(
        StringDecoder.decodeString(""),
        StringDecoder.decodeString(StringTable.getString(11)),
        StringDecoder.decodeString(""),
        StringDecoder.decodeString(""),
    )

    val fieldCount = 8

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): FourFieldFragmentData {
        var n: Int? = null
        var p: Int? = null
        var t: Any? = null
        var d: BasicImageSummary? = null

        // Any index outside 0..3 ends the loop, so reading stops at the end of the object.
        loop@ while (true) {
            when (reader.selectName(selectNames)) {
                0 -> n = IntAdapter.fromJson(reader, customScalarAdapters)
                1 -> p = IntAdapter.fromJson(reader, customScalarAdapters)
                2 -> t = AnyAdapter.fromJson(reader, customScalarAdapters)
                // obj(true) reads the whole nested object into memory before StringWrapperAdapter
                // parses it.
                3 -> d = StringWrapperAdapter.obj(true).fromJson(reader, customScalarAdapters)
                else -> break@loop
            }
        }

        val defaultMarker = FourFieldFragmentData.toStringPrefix
        // Each !! throws NullPointerException when its field never appeared, so all four fields
        // are required.
        return FourFieldFragmentData(n!!, p!!, t!!, d!!)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: FourFieldFragmentData) {
        writer.name(StringDecoder.decodeString(""))
        IntAdapter.toJson(writer, customScalarAdapters, value.count)

        writer.name(StringDecoder.decodeString(StringTable.getString(11)))
        IntAdapter.toJson(writer, customScalarAdapters, value.size)

        writer.name(StringDecoder.decodeString(""))
        AnyAdapter.toJson(writer, customScalarAdapters, value.value)

        writer.name(StringDecoder.decodeString(""))
        StringWrapperAdapter.obj(true).toJson(writer, customScalarAdapters, value.detail)

    }
}
