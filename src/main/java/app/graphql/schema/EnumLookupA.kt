/*
 * Maps a raw string to the first VcScalar whose rawValue matches exactly, otherwise UNKNOWN.
 */
package app.graphql.schema

public object EnumLookupA {
  public fun `fromRawValue`(
    rawValue: String,
  ): VcScalar = VcScalar.values().find { emVal ->
    emVal.rawValue == rawValue
  } ?: VcScalar.UNKNOWN
}
