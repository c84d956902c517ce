/*
 * Converts five fields: a required name and slug, a nullable location object handled by
 * ArtworkHolderAdapter, and an optional bio and website. fromJson and toJson walk the fields in
 * the same order.
 */
package app.adapters

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

/** Reads and writes the UserFragment fields of an object. */
object UserFragmentAdapter : Adapter<UserFragment> {
  /**
   * Indices 0 to 4 are name, slug, location, bio and website. The when branches and toJson depend
   * on this order.
   */
  private val RESPONSE_NAMES: List<String> = listOf(CursorInfo.decodeString(""),
      CursorInfo.decodeString(""), CursorInfo.decodeString(""), CursorInfo.decodeString(""),
      CursorInfo.decodeString(""))

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UserFragment {
    var name: String? = null
    var slug: String? = null
    var location: ArtworkHolder? = null
    var bio: String? = null
    var website: String? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> name = StringAdapter.fromJson(reader, customScalarAdapters)
        1 -> slug = StringAdapter.fromJson(reader, customScalarAdapters)
        // obj() reads the nested location object through ArtworkHolderAdapter, and nullable() lets
        // a JSON null through.
        2 -> location = ArtworkHolderAdapter.obj().nullable().fromJson(reader, customScalarAdapters)
        3 -> bio = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        4 -> website = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // name and slug go through !!, so if either is missing a NullPointerException is thrown. For
    // example, a user with a name but no slug fails here. The other three fields stay null when
    // absent.
    return UserFragment(name!!, slug!!, location, bio, website)
  }

  /**
   * Writes all five names and values inside an object the caller has begun, with location as a
   * nested object.
   */
  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, `value`: UserFragment) {
    writer.name(CursorInfo.decodeString(""))
    StringAdapter.toJson(writer, customScalarAdapters, value.name)
    writer.name(CursorInfo.decodeString(""))
    StringAdapter.toJson(writer, customScalarAdapters, value.slug)
    writer.name(CursorInfo.decodeString(""))
    ArtworkHolderAdapter.obj().nullable().toJson(writer, customScalarAdapters, value.location)
    writer.name(CursorInfo.decodeString(""))
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.bio)
    writer.name(CursorInfo.decodeString(""))
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.website)
  }
}
