/*
 * Pairs a required name with the alert fragment's fields; neither may be null.
 */
package app.graphql3

import com.netflix.nfgsdk.internal.graphql.data.fragment.AlertFields

public data class AlertItem(
  public val name: String,
  public val alertFields: AlertFields,
)
