/*
 * Id with a nullable DataWrapper3 and a nullable ItemData2.
 */
package app.graphql3

public data class FragmentedData(
  public val id: String,
  public val dataWrapper: DataWrapper3?,
  public val item: ItemData2?,
)
