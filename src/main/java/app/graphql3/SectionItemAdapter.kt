package app.graphql3

import com.netflix.nfgsdk.internal.graphql.data.fragment.AlertFields

/**
 * Pairs a type name with an AlertFields value that can never be null.
 */
public data class SectionItemAdapter(
  public val typename: String,
  public val fields: AlertFields,
)
