/*
 * Holds a tournament's name, an optional count of player entries and an optional recurring-state
 * object. It has value equality over all three and a toString built from labels that the companion
 * decodes at class initialization.
 */
package app.graphql3

public class RecurringTournament(
  public val name: String,
  public val totalPlayerEntries: Int?,
  public val recurringState: InfoOwnerMain?,
) {
  public override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is RecurringTournament) return false
    if (name != other.name) return false
    if (totalPlayerEntries != other.totalPlayerEntries) return false
    if (recurringState != other.recurringState) return false
    return true
  }

  /**
   * Example: a name hashing to h, 5 entries and no state give (31*h + 5)*31, because an Int hashes
   * to itself and a null state adds 0.
   */
  public override fun hashCode(): Int {
    var __result = name.hashCode()
    __result = 31 * __result + (totalPlayerEntries?.hashCode() ?: 0)
    __result = 31 * __result + (recurringState?.hashCode() ?: 0)
    return __result
  }

  /**
   * Null entries or state print as the text null. The labels are read from the companion, which
   * must already be initialized.
   */
  public override fun toString(): String = StringBuilder(toStringPrefix).append(name).append(totalPlayerEntriesLabel)
      .append(totalPlayerEntries).append(recurringStateLabel).append(recurringState).append(')').toString()

  public companion object {
    internal lateinit var nameParameterName: String

    internal lateinit var recurringStateLabel: String

    internal lateinit var totalPlayerEntriesLabel: String

    internal lateinit var toStringPrefix: String

    init {
      initStrings(false)
    }

    // Decodes the strings used by toString.
    @JvmStatic
    public fun initStrings(again: Boolean) {
      // With again set, the nested call, which passes false, assigns all four strings, and the
      // lines below assign them a second time.
      if (again) {
        initStrings(false)
      }
      nameParameterName = StringDecoder.decode("")
      recurringStateLabel = StringDecoder.decode("")
      totalPlayerEntriesLabel = StringDecoder.decode("")
      toStringPrefix = StringDecoder.decode("")
    }
  }
}
