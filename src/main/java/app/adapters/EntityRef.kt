/*
 * Immutable reference to an entity: a type name, a unified entity id and an optional onGame part.
 * equals and hashCode compare all three fields, and toString joins them with label strings that
 * the companion decodes once the class is initialized.
 */
package app.adapters

class EntityRef(
  val typename: String,
  val unifiedEntityId: String,
  val onGame: StringWithFragment?
) {
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is EntityRef) return false
    if (typename != other.typename) return false
    if (unifiedEntityId != other.unifiedEntityId) return false
    if (onGame != other.onGame) return false
    return true
  }

  override fun hashCode(): Int {
    // This is a 31-multiplier fold; with onGame null the result is (typename.hashCode() * 31 +
    // unifiedEntityId.hashCode()) * 31.
    var result = typename.hashCode()
    result = result * 31 + unifiedEntityId.hashCode()
    result = result * 31 + (onGame?.hashCode() ?: 0)
    return result
  }

  override fun toString(): String = StringBuilder(prefix).append(typename).append(unifiedEntityIdLabel).append(unifiedEntityId).append(onGameLabel).append(onGame).append(')').toString()

  companion object {
    internal lateinit var onGameLabel: String
    internal lateinit var unifiedEntityIdMessage: String
    internal lateinit var unifiedEntityIdLabel: String
    internal lateinit var typenameMessage: String
    internal lateinit var prefix: String

    init {
      initStrings(false)
    }

    @JvmStatic
    fun initStrings(stringDecoderImplemented: Boolean) {
      // Passing true runs the false path first and then assigns every string again, so the end
      // state is the same either way.
      if (stringDecoderImplemented) {
        initStrings(false)
      }
      onGameLabel = StringDecoder.decodeString("")
      unifiedEntityIdMessage = StringDecoder.decodeString("")
      unifiedEntityIdLabel = StringDecoder.decodeString("")
      typenameMessage = StringDecoder.decodeString("")
      prefix = StringDecoder.decodeString("")
    }
  }
}
