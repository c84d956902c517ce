/*
 * Name with a required ItemModel, which holds an id and a KeyValue.
 */
package app.graphql3

public data class InnerObject(
  public val name: String,
  public val item: ItemModel,
)
