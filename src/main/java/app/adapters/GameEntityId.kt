/*
 * Holds two optional game ids. toString puts the prefix, gameId and suffix in a StringBuilder,
 * which StringDecoder.appendPair completes with gameUnifiedEntityId and a closing ')'.
 */
package app.adapters

import app.text.StringDecoder

data class GameEntityId(
    val gameId: String?,
    val gameUnifiedEntityId: String?,
) {
    companion object {
        internal var toStringPrefix = "";
        internal var toStringSuffix = ""; init { initStrings() } ;
        internal fun initStrings(isRecurse: Boolean = false) {
            if (isRecurse) initStrings(); toStringPrefix =
                    CursorInfo.decodeString(""); toStringSuffix =
                    CursorInfo.decodeString("")
        };
    };

    override fun toString(): String = StringDecoder.appendPair(StringBuilder(toStringPrefix).append(gameId).append(toStringSuffix), gameUnifiedEntityId, ')')
}
