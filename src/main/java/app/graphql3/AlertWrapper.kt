/*
 * Keeps the GraphQL __typename alongside the alert fragment fields; neither may be null.
 */
package app.graphql3

import com.netflix.nfgsdk.internal.graphql.data.fragment.AlertFields

public data class AlertWrapper(
  public val __typename: String,
  public val alertFields: AlertFields,
)
