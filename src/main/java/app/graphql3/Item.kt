package app.graphql3

import app.adapters.NullableMetaData

public data class Item(
  public val `data`: NullableMetaData?,
)
