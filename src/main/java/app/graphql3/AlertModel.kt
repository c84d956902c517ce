/*
 * Pairs a required label with the alert fragment fields; both are non-null.
 */
package app.graphql3

import com.netflix.nfgsdk.internal.graphql.data.fragment.AlertFields

public data class AlertModel(
  public val label: String,
  public val fields: AlertFields,
)
