/*
 * Pairs a nullable track id with a nullable feature string as a value object. Both fields are
 * compared and hashed, and toString prints them between two strings decoded when the class loads.
 */
package app.adapters

import app.adapters.StringDecoder.decodeString
import app.adapters.appendPair

class TrackFeature2(
  val trackId: Int?,
  val feature: String?
) {
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is TrackFeature2) return false
    if (trackId != other.trackId) return false
    if (feature != other.feature) return false
    return true
  }

  override fun hashCode(): Int {
    // An Int hashes to itself and null to 0, so trackId 2 with feature null gives 31 * 2 + 0 = 62.
    var result = trackId?.hashCode() ?: 0
    result = 31 * result + (feature?.hashCode() ?: 0)
    return result
  }

  override fun toString(): String =
    StringBuilder(toStringHead).append(trackId).append(toStringMiddle).appendPair(feature, ')')

  companion object {
  		private var toStringMiddle = ""

  		private var toStringHead = ""

  		@JvmStatic
  		fun initStrings(again: Boolean) {
  			if (again) initStrings(false)

  			toStringMiddle = decodeString("")

  			toStringHead = decodeString("")
  		}

  		init {
  			initStrings(false)
  		}
  }
}
