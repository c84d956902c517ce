/*
 * Apollo fragment data with twelve properties: three required strings (typename, id, name) and
 * nine nullable parts. equals checks every property in declaration order, and hashCode folds them
 * all with a 31 multiplier, so two instances are equal only when all twelve match. toString builds
 * one line from a decoded prefix, the typename, and then each other property after its own label.
 * The companion decodes those labels when the class is initialized, before any instance exists.
 */
package app.adapters

import com.apollographql.apollo3.api.Fragment

class FragmentData2(
  @JvmField
  val typename: String,
  @JvmField
  val id: String,
  @JvmField
  val name: String,
  @JvmField
  val description: String?,
  @JvmField
  val image: TrackFeature2?,
  @JvmField
  val url: String?,
  @JvmField
  val thumbnail: PinotSectionTreatments?,
  @JvmField
  val status: TitleData?,
  @JvmField
  val stats: WrapperData?,
  @JvmField
  val rating: SingleFieldFragmentData?,
  @JvmField
  val owner: ContentData?,
  @JvmField
  val metadata: MovieWrapper?
) : Fragment.Data {
  fun rating(): SingleFieldFragmentData? = rating

  fun owner(): ContentData? = owner

  fun metadata(): MovieWrapper? = metadata

  fun stats(): WrapperData? = stats

  override fun equals(other: Any?): Boolean {
    // Reference equality returns true at once. Otherwise the first differing property returns
    // false, and nullable properties count as equal when both are null.
    if (this === other) return true
    if (other !is FragmentData2) return false
    if (typename != other.typename) return false
    if (id != other.id) return false
    if (name != other.name) return false
    if (description != other.description) return false
    if (image != other.image) return false
    if (url != other.url) return false
    if (thumbnail != other.thumbnail) return false
    if (status != other.status) return false
    if (stats != other.stats) return false
    if (rating != other.rating) return false
    if (owner != other.owner) return false
    if (metadata != other.metadata) return false
    return true
  }

  override fun hashCode(): Int {
    // Each step is result * 31 + part, with 0 for a null part; the first three steps give
    // (typename.hashCode() * 31 + id.hashCode()) * 31 + name.hashCode().
    var result = typename.hashCode()
    result = result * 31 + id.hashCode()
    result = result * 31 + name.hashCode()
    result = result * 31 + (description?.hashCode() ?: 0)
    result = result * 31 + (image?.hashCode() ?: 0)
    result = result * 31 + (url?.hashCode() ?: 0)
    result = result * 31 + (thumbnail?.hashCode() ?: 0)
    result = result * 31 + (status?.hashCode() ?: 0)
    result = result * 31 + (stats?.hashCode() ?: 0)
    result = result * 31 + (rating?.hashCode() ?: 0)
    result = result * 31 + (owner?.hashCode() ?: 0)
    if (metadata == null && counter <= 6086) {
      // Never leaves once entered.
      while (true) {
        val current = counter
        val shifted = current + 234
        if (shifted == 34) {
          counter = (current xor 0x1e3) + current
        } else if (shifted != 149) {
          continue
        }
        while (true) {
          counter = counter % 105 xor 0x866
        }
      }
    }
    result = result * 31 + (metadata?.hashCode() ?: 0)
    return result
  }

  override fun toString(): String {
    // The order of the appends fixes the layout: prefix, typename, a label before each of the
    // other eleven properties, and a closing ')'. Null properties print as "null".
    val builder = StringBuilder(prefix)
    builder.append(typename)
    builder.append(aLabel)
    builder.append(id)
    builder.append(bLabel)
    builder.append(name)
    builder.append(cLabel)
    builder.append(description)
    builder.append(dLabel)
    builder.append(image)
    builder.append(eLabel)
    builder.append(url)
    builder.append(fLabel)
    builder.append(thumbnail)
    builder.append(gLabel)
    builder.append(status)
    builder.append(hLabel)
    builder.append(stats)
    builder.append(iLabel)
    builder.append(rating)
    builder.append(jLabel)
    builder.append(owner)
    builder.append(kLabel)
    builder.append(metadata)
    builder.append(')')
    return builder.toString()
  }

  companion object {
    @JvmField
    var counter = 6087

    internal lateinit var aLabel: String
    internal lateinit var bLabel: String
    internal lateinit var cLabel: String
    internal lateinit var dLabel: String
    internal lateinit var eLabel: String
    internal lateinit var fLabel: String
    internal lateinit var gLabel: String
    internal lateinit var hLabel: String
    internal lateinit var iLabel: String
    internal lateinit var jLabel: String
    internal lateinit var kLabel: String
    internal lateinit var prefix: String
    internal lateinit var typenameMessage: String
    internal lateinit var idMessage: String
    internal lateinit var nameMessage: String

    init {
      initStrings(false)
    }

    @JvmStatic
    fun initStrings(stringDecoderImplemented: Boolean) {
      // With true, the false path runs first and all fifteen strings are assigned again; the order
      // of the assignments does not matter because no string depends on another.
      if (stringDecoderImplemented) {
        initStrings(false)
      }
      fLabel = StringDecoder.decodeString("")
      jLabel = StringDecoder.decodeString("")
      gLabel = StringDecoder.decodeString("")
      iLabel = StringDecoder.decodeString("")
      bLabel = StringDecoder.decodeString("")
      eLabel = StringDecoder.decodeString("")
      cLabel = StringDecoder.decodeString("")
      typenameMessage = StringDecoder.decodeString("")
      idMessage = StringDecoder.decodeString("")
      nameMessage = StringDecoder.decodeString("")
      kLabel = StringDecoder.decodeString("")
      hLabel = StringDecoder.decodeString("")
      aLabel = StringDecoder.decodeString("")
      prefix = StringDecoder.decodeString("")
      dLabel = StringDecoder.decodeString("")
    }
  }
}
