package app.graphql3

/** The object a DataWrapper3 fragment holds; only its type name is selected. */
public data class DataObject(
  public val __typename: String,
)
