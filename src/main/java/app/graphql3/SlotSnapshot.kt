/*
 * Pairs a slot client id string with a required NodeRef snapshot; two instances are equal only
 * when both match. The text form is prefix, id, separator, snapshot and ')'. These strings are
 * decoded by the companion when the class loads.
 */
package app.graphql3

public data class SlotSnapshot(
  public val slotClientId: String,
  public val currentSnapshot: NodeRef,
) {
  public override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is SlotSnapshot) return false
    if (slotClientId != other.slotClientId) return false
    if (currentSnapshot != other.currentSnapshot) return false
    return true
  }

  public override fun hashCode(): Int {
    // The id is hashed first, then the snapshot: an id hash of 3 and a snapshot hash of 9 give 31
    // * 3 + 9 = 102.
    var hash = 0
    hash = 31 * hash + slotClientId.hashCode()
    hash = 31 * hash + currentSnapshot.hashCode()
    return hash
  }

  public override fun toString(): String =
      StringBuilder(toStringPrefix).append(slotClientId)
          .append(currentSnapshotSeparator)
          .append(currentSnapshot)
          .append(')')
          .toString()

  public companion object {
    private lateinit var slotClientIdLabel: String

    private lateinit var toStringPrefix: String

    private lateinit var currentSnapshotLabel: String

    private lateinit var currentSnapshotSeparator: String

    init {
      initStrings(false)
    }

    @JvmStatic
    public fun initStrings(recurse: Boolean) {
      if (recurse) {
        initStrings(false)
      }
      slotClientIdLabel = StringDecoder.decode("")
      toStringPrefix = StringDecoder.decode("")
      currentSnapshotLabel = StringDecoder.decode("")
      currentSnapshotSeparator = StringDecoder.decode("")
    }
  }
}
