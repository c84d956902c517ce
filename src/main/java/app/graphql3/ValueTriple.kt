package app.graphql3

/**
 * Holds a name, a label and a data value of any non-null type; ReadReceiptResult's success field
 * uses it.
 */
public data class ValueTriple(
  public val name: String,
  public val label: String,
  public val data: Any,
)
