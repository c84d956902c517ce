/*
 * Holds one optional vertical artwork and compares, hashes and prints by it. A holder with no
 * artwork hashes to 0 and equals any other empty holder.
 */
package app.adapters

import app.adapters.StringDecoder.decodeString
class VerticalArtworkHolder(
  val verticalArtwork: BasicImageSummary?
) {
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is VerticalArtworkHolder) return false
    if (verticalArtwork != other.verticalArtwork) return false
    return true
  }

  override fun hashCode(): Int = verticalArtwork?.hashCode() ?: 0

  override fun toString(): String =
    label + verticalArtwork +
      ')'

  companion object {
    private val label = decodeString("")
  }
}
