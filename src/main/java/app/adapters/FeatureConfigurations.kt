/*
 * Holds a type name with two parts that may be null, onUPIHandleConfiguration and
 * onFeatureConfigurationUnavailable. toString joins them with a prefix, middle, suffix and closing
 * parenthesis that the companion fills once.
 */
package app.adapters

data class FeatureConfigurations(
  val __typename: String,
  val onUPIHandleConfiguration: HandleSpec?,
  val onFeatureConfigurationUnavailable: Reason?,
) {
  companion object {
    internal var toStringPrefix = "";
    internal var typenameMessage = "";
    internal var toStringSuffix = "";
    internal var toStringMiddle = ""; init { initStrings() } ;
    /**
     * With isRecurse true, it first runs once with the default false; the values assigned are the
     * same either way.
     */
    internal fun initStrings(isRecurse: Boolean = false) {
      if (isRecurse) initStrings(); toStringPrefix =
          CursorInfo.decodeString(""); typenameMessage =
          CursorInfo.decodeString(""); toStringSuffix =
          CursorInfo.decodeString(""); toStringMiddle =
          CursorInfo.decodeString("")
    };
  };
  override fun toString(): String =
  "${toStringPrefix}${__typename}${toStringMiddle}${onUPIHandleConfiguration}${toStringSuffix}${onFeatureConfigurationUnavailable})"
}
