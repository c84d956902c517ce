/*
 * Converts FragmentData2 to and from JSON in two passes over one object. The first pass reads
 * seven direct fields by their index in RESPONSE_NAMES. Then, for each of five fragments, the
 * reader is rewound and that fragment's adapter reads the same object again, but only when the
 * typename matches the fragment's possible types. toJson writes the direct fields, then lets each
 * present fragment write on the same writer, so reading and writing stay symmetric.
 */
package app.adapters

import app.adapters.StringDecoder.decodeString
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.evaluate
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.possibleTypes
import unnamed.StringTable

object ItemAdapter3 : Adapter<FragmentData2> {

    /**
     * The index of each name here is the branch number in the when of fromJson, so adding or
     * moving a name means renumbering those branches and the write order in toJson.
     */
    private val RESPONSE_NAMES: List<String> = listOf(
        decodeString(""),
        decodeString(StringTable.lookup(9)),
        decodeString(""),
        decodeString(""),
        decodeString(""),
        decodeString(""),
        decodeString("")
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): FragmentData2 {
        var typename: String? = null
        var id: String? = null
        var name: String? = null
        var description: String? = null
        var content: TrackFeature2? = null
        var url: String? = null
        var thumbnails: PinotSectionTreatments? = null

        // The loop runs until selectName no longer yields the index of a listed field; a field
        // that appears twice keeps its last value.
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> typename = StringAdapter.fromJson(reader, customScalarAdapters)
                1 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
                2 -> name = StringAdapter.fromJson(reader, customScalarAdapters)
                3 -> description = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                // obj() reads this nested object unbuffered, while obj(true) below buffers it so
                // its own adapter can rewind within it; nullable() in both turns a JSON null into
                // a Kotlin null.
                4 -> content = PageInfoAdapter.obj().nullable().fromJson(reader, customScalarAdapters)
                5 -> url = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                6 ->
                    thumbnails = MultiFragmentAdapter2.obj(
                        true
                    ).nullable().fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        // The typename is required before any fragment test, because evaluate matches against it;
        // without it, decoding stops with IllegalStateException and the decoded message.
        check(typename != null) {
            decodeString("")
        }

        // Each fragment that applies to the type is read from the same object again
        reader.rewind()
        // evaluate is true when the typename is among the listed possible types under the
        // operation's variables; otherwise the fragment adapter is not called and the property
        // stays null.
        val bounds: TitleData? = if (possibleTypes(
                decodeString("")
            ).evaluate(customScalarAdapters.variables(), typename)
        ) {
            NameAdapter.fromJson(reader, customScalarAdapters)
        } else {
            null
        }
        // A rewind follows every fragment, matched or not, so the next test's adapter starts at
        // the object's first field; leaving one out would make the next adapter begin after fields
        // already consumed.
        reader.rewind()

        val bbox: WrapperData? = if (possibleTypes(
                decodeString("")
            ).evaluate(customScalarAdapters.variables(), typename)
        ) {
            ListItemsAdapter.fromJson(reader, customScalarAdapters)
        } else {
            null
        }
        reader.rewind()

        val context: SingleFieldFragmentData? = if (possibleTypes(
                decodeString("")
            ).evaluate(customScalarAdapters.variables(), typename)
        ) {
            ItemStatsAdapter.fromJson(reader, customScalarAdapters)
        } else {
            null
        }
        reader.rewind()

        val account: ContentData? = if (possibleTypes(
                decodeString("")
            ).evaluate(customScalarAdapters.variables(), typename)
        ) {
            NodeAdapter.fromJson(reader, customScalarAdapters)
        } else {
            null
        }
        reader.rewind()

        val event: MovieWrapper? = if (possibleTypes(
                decodeString("")
            ).evaluate(customScalarAdapters.variables(), typename)
        ) {
            NestedWrapperAdapter.fromJson(reader, customScalarAdapters)
        } else {
            null
        }

        // id and name are required, and a missing value throws NullPointerException through !!.
        // Local names differ from property names (content becomes image, thumbnails becomes
        // thumbnail, bounds becomes status, bbox becomes stats, context becomes rating, account
        // becomes owner, event becomes metadata), so a change must keep this mapping.
        return FragmentData2(
            typename = typename,
            id = id!!,
            name = name!!,
            description = description,
            image = content,
            url = url,
            thumbnail = thumbnails,
            status = bounds,
            stats = bbox,
            rating = context,
            owner = account,
            metadata = event
        )
    }

    /**
     * Fields are written in RESPONSE_NAMES order. Fragment adapters run only for non-null
     * fragments and are called on the same writer with no field name before them, matching how
     * fromJson read them from the same object.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: FragmentData2) {
        writer.name(decodeString(""))
        StringAdapter.toJson(writer, customScalarAdapters, value.typename)
        writer.name(decodeString(StringTable.lookup(9)))
        StringAdapter.toJson(writer, customScalarAdapters, value.id)
        writer.name(decodeString(""))
        StringAdapter.toJson(writer, customScalarAdapters, value.name)
        writer.name(decodeString(""))
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.description)
        writer.name(decodeString(""))
        PageInfoAdapter.obj().nullable().toJson(writer, customScalarAdapters, value.image)
        writer.name(decodeString(""))
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.url)
        writer.name(decodeString(""))
        MultiFragmentAdapter2.obj(true).nullable().toJson(writer, customScalarAdapters, value.thumbnail)
        value.status?.let { NameAdapter.toJson(writer, customScalarAdapters, it) }
        value.stats?.let { ListItemsAdapter.toJson(writer, customScalarAdapters, it) }
        value.rating?.let { ItemStatsAdapter.toJson(writer, customScalarAdapters, it) }
        value.owner?.let { NodeAdapter.toJson(writer, customScalarAdapters, it) }
        value.metadata?.let { NestedWrapperAdapter.toJson(writer, customScalarAdapters, it) }
    }
}
