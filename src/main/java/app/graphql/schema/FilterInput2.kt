/*
 * Holds five optional GraphQL input values with value-based equality, hashing and a text form.
 * Each field defaults to Optional.Absent, so a caller sets only the values it means to send.
 * toString joins the values with labels kept in the companion object. The companion's init block
 * fills those labels through initStrings before any of them is read.
 */
package app.graphql.schema

import com.apollographql.apollo3.api.Optional

class FilterInput2(
  val query: Optional<out Any?> = Optional.Absent,
  val cursor: Optional<out Any?> = Optional.Absent,
  val sort: Optional<out Any?> = Optional.Absent,
  val limit: Optional<out Any?> = Optional.Absent,
  val filters: Optional<out Any?> = Optional.Absent,
) {
  /**
   * Compares the five fields in declaration order and stops at the first pair that differs. Absent
   * and Present are different Optional values, so an omitted field never equals one given
   * explicitly.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is FilterInput2) return false
    if (query != other.query) return false
    if (cursor != other.cursor) return false
    if (sort != other.sort) return false
    if (limit != other.limit) return false
    if (filters != other.filters) return false
    return true
  }

  /**
   * Starts at 0 and folds each field's hash as result = 31 * result + hash, so field order
   * matters. For example, field hashes 1 and 2 give 31 * 1 + 2 = 33, while 2 and 1 give 64.
   */
  override fun hashCode(): Int {
    var result = 0
    result = 31 * result + query.hashCode()
    result = 31 * result + cursor.hashCode()
    result = 31 * result + sort.hashCode()
    result = 31 * result + limit.hashCode()
    result = 31 * result + filters.hashCode()
    return result
  }

  /**
   * Writes the prefix, then each value followed by the next label, then ')'. The label suffixes do
   * not follow field order: cursor is followed by label 4 and sort by label 2.
   */
  override fun toString(): String = StringBuilder(toStringPrefix)
      .append(query).append(toStringLabel1)
      .append(cursor).append(toStringLabel4)
      .append(sort).append(toStringLabel2)
      .append(limit).append(toStringLabel3)
      .append(filters)
      .append(')')
      .toString()

  companion object {
    private lateinit var cParamName: String

    private lateinit var toStringLabel1: String

    private lateinit var eParamName: String

    private lateinit var toStringLabel2: String

    private lateinit var toStringPrefix: String

    private lateinit var bParamName: String

    private lateinit var toStringLabel3: String

    private lateinit var dParamName: String

    private lateinit var aParamName: String

    private lateinit var toStringLabel4: String

    init {
      initStrings(false)
    }

    // Decodes the string constants of this class.
    @JvmStatic
    public fun initStrings(swap: Boolean) {
      // When swap is true, it first calls itself with false, so each field is assigned twice and
      // the second pass wins.
      if (swap) initStrings(false)
      cParamName = SchemaStrings.decrypt("")
      toStringLabel1 = SchemaStrings.decrypt("")
      eParamName = SchemaStrings.decrypt("")
      toStringLabel2 = SchemaStrings.decrypt("")
      toStringPrefix = SchemaStrings.decrypt("")
      bParamName = SchemaStrings.decrypt("")
      toStringLabel3 = SchemaStrings.decrypt("")
      dParamName = SchemaStrings.decrypt("")
      aParamName = SchemaStrings.decrypt("")
      toStringLabel4 = SchemaStrings.decrypt("")
    }
  }
}
