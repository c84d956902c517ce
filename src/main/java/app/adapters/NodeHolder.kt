/*
 * Wraps a single NamedFragmentData2 node, delegating equality and hashing to it. toString prefixes
 * the node with labelB and closes it with a parenthesis.
 */
package app.adapters

import app.adapters.StringDecoder.decodeString
class NodeHolder(
  val node: NamedFragmentData2,
) {
  companion object {
    /**
     * Sets both labels; the companion's init block calls this once before any toString can run.
     */
    fun initLabels(force: kotlin.Boolean) {
        if (force) initLabels(false)
        labelA = decodeString("")
        labelB = decodeString("")
    }
    init { initLabels(false) }

      lateinit var labelB: kotlin.String

      lateinit var labelA: kotlin.String
  }

  override fun equals(other: kotlin.Any?): kotlin.Boolean {
    if (this === other) return true
    if (other !is NodeHolder) return false
    if (this.node != other.node) return false
    return true
  }

  /**
   * Reuses the node's hash, so holders that are equal by equals also hash equally.
   */
  override fun hashCode(): kotlin.Int = node.hashCode()

  override fun toString(): kotlin.String = buildString {
    append(labelB)
    append(node)
    append(')')
  }
}
