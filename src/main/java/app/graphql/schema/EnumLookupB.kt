/*
 * Maps a raw string to the first ScalarValueW whose rawValue matches exactly, otherwise UNKNOWN.
 */
package app.graphql.schema

public object EnumLookupB {
  public fun `fromRawValue`(
    rawValue: String,
  ): ScalarValueW = ScalarValueW.values().find { emVal ->
    emVal.rawValue == rawValue
  } ?: ScalarValueW.UNKNOWN
}
