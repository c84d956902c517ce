/*
 * Pairs a type name with a required ItemListData connection. toString joins the prefix, type name,
 * separator, connection and a closing parenthesis, using strings the companion fills once.
 */
package app.adapters

data class TypedPinotConnection(
  val __typename: String,
  val pinotEntityConnection: ItemListData,
) {
  companion object { internal var typenameMessage = ""; internal var toStringPrefix = ""; internal var toStringSeparator = ""; internal var pinotConnectionMessage = ""; init { initStrings() } ;internal fun initStrings(isRecurse: Boolean=false) { if (isRecurse) initStrings(); typenameMessage = CursorInfo.decodeString("");toStringPrefix = CursorInfo.decodeString("");toStringSeparator = CursorInfo.decodeString("");pinotConnectionMessage = CursorInfo.decodeString("") }}
  override fun toString(): String = "${toStringPrefix}${__typename}${toStringSeparator}${pinotEntityConnection})"
}
