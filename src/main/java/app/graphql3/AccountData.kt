/*
 * Holds one required account value; equality and hash depend on that value alone. The text form
 * puts the account between a decoded prefix and a closing parenthesis. The companion assigns that
 * prefix during class initialization, so it is set before any instance exists.
 */
package app.graphql3

public data class AccountData(
  public val account: NamedValue2,
) {
  public override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is AccountData) return false
    if (account != other.account) return false
    return true
  }

  public override fun hashCode(): Int {
    var hash = 0
    // Starting from 0, the result is just account.hashCode(), so two equal accounts always give
    // equal hashes.
    hash = 31 * hash + account.hashCode()
    return hash
  }

  public override fun toString(): String =
      StringBuilder(toStringPrefix).append(account)
          .append(')')
          .toString()

  public companion object {
    private lateinit var toStringPrefix: String

    private lateinit var accountLabel: String

    init {
      initStrings(false)
    }

    @JvmStatic
    public fun initStrings(recurse: Boolean) {
      if (recurse) {
        initStrings(false)
      }
      toStringPrefix = StringDecoder.decode("")
      accountLabel = StringDecoder.decode("")
    }
  }
}
