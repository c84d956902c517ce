/*
 * Immutable record of a typename, a request id and an optional GameEntityId, with value equality
 * over all three. The constructor stores the third parameter under a shorter property name. The
 * companion decodes the toString parts and check messages once, when the class loads.
 */
package app.adapters

import app.hash.HashCombiner

class PageTracking(
  typename: String,
  requestId: String,
  onPinotGamesSdkPageTrackingInfo: GameEntityId?
) {
  val typename: String = typename
  val requestId: String = requestId
  val trackingInfo: GameEntityId? = onPinotGamesSdkPageTrackingInfo

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is PageTracking) return false

    if (typename != other.typename) return false
    if (requestId != other.requestId) return false
    if (trackingInfo != other.trackingInfo) return false

    return true
  }

  override fun hashCode(): Int {
    // Hash steps: typename's hash times 31, then HashCombiner.combine with requestId, the current
    // result and 31, then trackingInfo's hash added with no further multiply, 0 when it is null.
    var result = typename.hashCode() * 31
    result = HashCombiner.combine(requestId, result, 31)
    result = result + (trackingInfo?.hashCode() ?: 0)
    return result
  }

  override fun toString(): String {
    // A null trackingInfo appears as the text null, since StringBuilder.append writes null
    // references that way.
    return StringBuilder(toStringPrefix)
      .append(typename)
      .append(toStringSeparatorOne)
      .append(requestId)
      .append(toStringSuffix)
      .append(trackingInfo)
      .append(')').toString()
  }

  companion object {
    private lateinit var typenameCheckMessage: String
    private lateinit var requestIdCheckMessage: String
    private lateinit var toStringPrefix: String
    private lateinit var toStringSeparatorOne: String
    private lateinit var toStringSuffix: String

    init {
      initStrings(false);
    }

    // Decodes the check messages and toString parts; with reinit set it decodes them twice
    @JvmStatic
    fun initStrings(reinit: Boolean) {
      if (reinit) {
        initStrings(false)
      }
      typenameCheckMessage = CursorInfo.decodeString("")
      requestIdCheckMessage = CursorInfo.decodeString("")
      toStringPrefix = CursorInfo.decodeString("")
      toStringSeparatorOne = CursorInfo.decodeString("")
      toStringSuffix = CursorInfo.decodeString("")
    }
  }
}
