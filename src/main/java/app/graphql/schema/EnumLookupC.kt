/*
 * Maps a raw string to the first Y1Scalar whose rawValue matches exactly, otherwise UNKNOWN.
 */
package app.graphql.schema

public object EnumLookupC {
  public fun `fromRawValue`(
    rawValue: String,
  ): Y1Scalar = Y1Scalar.values().find { emVal ->
    emVal.rawValue == rawValue
  } ?: Y1Scalar.UNKNOWN
}
