/*
 * Converts Container to and from JSON. It scans for the typename, rewinds, and then runs up to two
 * conditional fragment parses into detail and link. Both fragments can be filled for one object,
 * or neither. ObjectWrapperAdapter2 reaches this adapter through obj(true), which buffers the
 * object so the rewinds here have something to return to.
 */
package app.graphql.adapters

import app.graphql3.Container
import app.graphql3.ContainerDetail
import app.graphql3.ContainerLink
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.evaluate
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.possibleTypes

internal object ContainerAdapter2 : Adapter<Container> {
  init {
    decryptionKey = 5252
  }

  private val FIELD_NAMES = listOf(
  decryptString("")
  )

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Container {
    var detail: ContainerDetail? = null
    var link: ContainerLink? = null
    var __typename: String? = null
    while (true) {
      when (reader.selectName(FIELD_NAMES)) {
        0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // A missing typename throws here instead of producing a Container with both fragments unset.
    check(__typename !== null) {
      decryptString("")
    }
    // Both rewinds are needed, because the typename scan and the detail parse each advance the
    // reader.
    reader.rewind()
    if (possibleTypes(decryptString("")).evaluate(
        customScalarAdapters.variables(), __typename)) {
      // detail is set only when the typename satisfies the first possibleTypes condition under the
      // current variables.
      detail = SingleStringAdapter.fromJson(reader, customScalarAdapters)
    }
    reader.rewind()
    if (possibleTypes(decryptString("")).evaluate(
        customScalarAdapters.variables(), __typename)) {
      link = NullableStringAdapter.instance.fromJson(reader, customScalarAdapters)
    }
    return Container(
      __typename = __typename!!,
      detail = detail,
      link = link,
    )
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: Container,
  ) {
    // The typename is written first, followed by the fields of each present fragment, flat inside
    // the object the caller opened.
    writer.name(decryptString(""))
    StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
    if (value.detail != null) {
      SingleStringAdapter.toJson(writer, customScalarAdapters, value.detail)
    }
    if (value.link != null) {
      NullableStringAdapter.instance.toJson(writer, customScalarAdapters, value.link)
    }
  }

  public const val VERSION: Int = 8
}
