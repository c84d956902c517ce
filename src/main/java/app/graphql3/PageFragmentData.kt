/*
 * Binds a type name to a required MovieFragment. Equality and hash cover both fields, and the text
 * form is built from separators decoded when the class loads.
 */
package app.graphql3

import app.adapters.MovieFragment

public data class PageFragmentData(
  public val typename: String,
  public val pinotDefaultGamesSdkPageFragment: MovieFragment,
) {
  public override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is PageFragmentData) return false
    if (typename != other.typename) return false
    if (pinotDefaultGamesSdkPageFragment != other.pinotDefaultGamesSdkPageFragment) return false
    return true
  }

  public override fun hashCode(): Int {
    // This uses the same 31-multiplier scheme as the other wrappers: a typename hash of 1 and a
    // fragment hash of 4 yield 35.
    var hash = 0
    hash = 31 * hash + typename.hashCode()
    hash = 31 * hash + pinotDefaultGamesSdkPageFragment.hashCode()
    return hash
  }

  /**
   * Reads fragmentSeparator and toStringPrefix, which the companion's init assigns when the class
   * is first loaded, so both are set before any instance can call this.
   */
  public override fun toString(): String =
      StringBuilder(toStringPrefix).append(typename)
          .append(fragmentSeparator)
          .append(pinotDefaultGamesSdkPageFragment)
          .append(')')
          .toString()

  public companion object {
    private lateinit var fragmentSeparator: String

    private lateinit var fragmentLabel: String

    private lateinit var toStringPrefix: String

    private lateinit var typenameLabel: String

    init {
      initStrings(false)
    }

    @JvmStatic
    public fun initStrings(recurse: Boolean) {
      if (recurse) {
        initStrings(false)
      }
      fragmentSeparator = StringDecoder.decode("")
      fragmentLabel = StringDecoder.decode("")
      toStringPrefix = StringDecoder.decode("")
      typenameLabel = StringDecoder.decode("")
    }
  }
}
