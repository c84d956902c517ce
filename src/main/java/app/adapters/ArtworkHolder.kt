/*
 * Wraps a single nullable KeyUrlPair, so equality, hashing and toString all depend on that one
 * value.
 */
package app.adapters

class ArtworkHolder(
  val artwork: KeyUrlPair?
) {
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is ArtworkHolder) return false
    if (artwork != other.artwork) return false

    return true
  }

  override fun hashCode(): Int {
    // A null artwork hashes to 0, so two holders with null artwork are equal and share a hash.
    return artwork?.hashCode() ?: 0
  }

  override fun toString(): String = StringBuilder(ArtworkHolder.toStringPrefix).append(artwork).append(')').toString()

  companion object {
    lateinit var toStringPrefix: String

    init {
      initStrings(false)
    }

    fun initStrings(boo: Boolean) {
      if (boo) {
        ArtworkHolder.Companion.initStrings(!boo)
      }
      toStringPrefix = StringDecoder.decodeString("")
    }
  }
}
