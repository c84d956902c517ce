/*
 * Converts ItemData2 to and from JSON for Apollo. fromJson walks the object's fields, matches each
 * against four selected names and hands the value to the adapter for that slot, while toJson
 * writes the four fields back in the same slot order. The three object slots delegate to
 * PairAdapter, MovieItemAdapter and EdgeAdapter, each wrapped as a nullable object.
 */
package app.adapters

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

object FragmentAdapter : Adapter<ItemData2> {
    private val selectionNames = listOf<String>(StringDecoder.decodeString(""), StringDecoder.decodeString(""), StringDecoder.decodeString(""), StringDecoder.decodeString(""))    

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ItemData2 {
        var name : String? = null
        var link : LinkCard? = null
        var image : BasicImageSummary? = null
        var extra : EntityRef? = null

            // selectName returns the index of the current field within selectionNames, and any
            // other result ends the loop. If a field appears twice, its last value is kept.
            select@ while (true) {
                when (reader.selectName(selectionNames)) {
                    0 -> name = StringAdapter.fromJson(reader, customScalarAdapters)
                    1 -> link = PairAdapter.obj().nullable().fromJson(reader, customScalarAdapters)
                    // obj(true) buffers the nested object so that its adapter can rewind within
                    // it.
                    2 -> image = MovieItemAdapter.obj(true).nullable().fromJson(reader, customScalarAdapters)
                    3 -> extra = EdgeAdapter.obj(true).nullable().fromJson(reader, customScalarAdapters)
                    else -> break@select
                }
            }

            // name is required: if the JSON never supplied it, the !! throws NullPointerException,
            // while the other three fields may stay null.
            return ItemData2(name = name!!, image = image , link = link, extra = extra)
    }
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ItemData2) {
        writer.name(StringDecoder.decodeString(""))
        StringAdapter.toJson(writer, customScalarAdapters, value.name)
        writer.name(StringDecoder.decodeString(""))
        PairAdapter.obj().nullable().toJson(writer, customScalarAdapters, value.link)
        writer.name(StringDecoder.decodeString(""))
        MovieItemAdapter.obj(true).nullable().toJson(writer, customScalarAdapters, value.image)
        writer.name(StringDecoder.decodeString(""))
        EdgeAdapter.obj(true).nullable().toJson(writer, customScalarAdapters, value.extra)
    }

}
