/*
 * Reads and writes a MovieOrShowRef. fromJson takes the typename first, then TypedContentAdapter
 * reads the same JSON object again to get the movie or show entity. Writing emits the typename
 * field and lets TypedContentAdapter add its own fields to that object.
 */
package app.adapters

import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

public object FragmentWrapperAdapter : com.apollographql.apollo3.api.Adapter<MovieOrShowRef> {
  private val NAMES: List<String> = listOf(StringDecoder.decodeString(""))

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): MovieOrShowRef {
    var typename: String? = null
    // The loop runs while the single listed name is matched; any other result ends the scan, and a
    // repeated typename keeps the last value.
    while (reader.selectName(NAMES) == 0) {
      typename = StringAdapter.fromJson(reader, customScalarAdapters)
    }
    check(typename != null) {
      StringDecoder.decodeString("")
    }
    // The scan above has already consumed fields that TypedContentAdapter must read. Rewinding to
    // the start of the object lets it read them again.
    reader.rewind()
    val post = TypedContentAdapter.fromJson(reader, customScalarAdapters)
    return MovieOrShowRef(
      __typename = typename,
      movieOrShowEntity = post
    )
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, `value`: MovieOrShowRef) {
    writer.name(StringDecoder.decodeString(""))
    StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
    TypedContentAdapter.toJson(writer, customScalarAdapters, value.movieOrShowEntity)
  }

  public fun write(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: MovieOrShowRef,
  ): Unit {
    writer.name(StringDecoder.decodeString(""))
    StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
    TypedContentAdapter.toJson(writer, customScalarAdapters, value.movieOrShowEntity)
  }
}
