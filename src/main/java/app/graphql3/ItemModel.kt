/*
 * Id string with a required KeyValue from app.adapters.
 */
package app.graphql3

import app.adapters.KeyValue

public data class ItemModel(
  public val id: String,
  public val keyValue: KeyValue,
)
