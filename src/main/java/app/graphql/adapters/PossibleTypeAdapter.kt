/*
 * Reads InfoLeaderboardAlt by first scanning the object for its type name, then rewinding and,
 * only when that name satisfies the possible-types condition, letting OptionAdapter read the same
 * object as a conditional fragment. Writing emits the type name and adds the fragment's fields
 * only when a fragment is present. This keeps a round trip symmetric: a value read without the
 * fragment is written without it.
 */
package app.graphql.adapters

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.evaluate
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.possibleTypes
import app.graphql3.ConditionalFragment2
import app.graphql3.InfoLeaderboardAlt

object PossibleTypeAdapter : Adapter<InfoLeaderboardAlt> {
  init {
    // Set before the field names below are decoded.
    IdentifiedValueAdapter.key = 5252
  }

  private val RESPONSE_NAMES = listOf(
    IdentifiedValueAdapter.decryptString(""),
  )

  const val FIELD_COUNT: Int = 8

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      InfoLeaderboardAlt {
    var __typename: String? = null
    // Stays null unless the type check below passes.
    var conditionalFragment: ConditionalFragment2? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // A missing type name stops the read with IllegalStateException; the message is built only
    // when the check fails.
    check(__typename  != null) {
        IdentifiedValueAdapter.decryptString("")
      }
    // The scan above consumed the object, so the reader must return to its start before
    // OptionAdapter can read the fragment fields.
    reader.rewind()
    // evaluate tests the type name read above against the listed possible types, using the
    // operation's variables from customScalarAdapters.
    if(possibleTypes(IdentifiedValueAdapter.decryptString("")).evaluate(customScalarAdapters.variables(),__typename )){
        conditionalFragment = OptionAdapter.fromJson(reader, customScalarAdapters)
    }
    
    return InfoLeaderboardAlt(
      __typename = __typename,
      conditionalFragment = conditionalFragment
    )
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: InfoLeaderboardAlt,
  ) {
    writer.name(IdentifiedValueAdapter.decryptString(""))
    StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
    // With no fragment, only the type name is written.
    if(value.conditionalFragment!=null){
    	OptionAdapter.toJson(writer, customScalarAdapters, value.conditionalFragment)
    }
  }
}
