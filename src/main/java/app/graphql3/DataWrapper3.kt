/*
 * Wraps one DataObject, which is required here and never null.
 */
package app.graphql3

public data class DataWrapper3(
  public val dataObject: DataObject,
)
