/*
 * Groups nullable flag objects, footer counts, a schema enum and a device state, plus four
 * nullable booleans; every field may be null.
 */
package app.graphql3

import app.graphql.schema.DeviceState
import app.graphql.schema.EnumValues11

public data class DataWrapper2(
  public val booleanFlags: BooleanFlags?,
  public val footer: Footer?,
  public val enumValues: EnumValues11?,
  public val deviceState: DeviceState?,
  public val firstFlag: Boolean?,
  public val secondFlag: Boolean?,
  public val thirdFlag: Boolean?,
  public val fourthFlag: Boolean?,
)
