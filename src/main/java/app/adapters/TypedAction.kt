/*
 * Pairs a typename string with an ActionType as a value object. equals and hashCode use both, and
 * toString wraps them in decoded prefix and separator strings plus a closing parenthesis. The
 * companion init decodes these strings and two check messages when the class first loads, so
 * toString can read them.
 */
package app.adapters

class TypedAction(
    typename: String,
    anyAction: ActionType,
) {
    val typename: String = typename
    val action: ActionType = anyAction

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TypedAction) return false

        if (typename != other.typename) return false
        if (action != other.action) return false

        return true
    }

    override fun hashCode(): Int {
        // Both fields are non-null, so no null branch is needed; for hashes 2 and 3 the result is
        // 31 * 2 + 3 = 65.
        var result = typename.hashCode()
        result = 31 * result + action.hashCode()
        return result
    }

    override fun toString(): String {
        return StringBuilder(toStringPrefix)
            .append(typename)
            .append(toStringSeparator)
            .append(action)
            .append(')')
            .toString()
    }

    companion object {
        private lateinit var typenameCheckMessage: String
        private lateinit var actionCheckMessage: String
        private lateinit var toStringPrefix: String
        private lateinit var toStringSeparator: String

        init {
            initStrings(false)
        }

        // Decodes the check messages and toString parts; with reinit set it decodes them twice
        @JvmStatic
        fun initStrings(reinit: Boolean) {
            if (reinit) {
                initStrings(false)
            }
            typenameCheckMessage = CursorInfo.decodeString("")
            actionCheckMessage = CursorInfo.decodeString("")
            toStringPrefix = CursorInfo.decodeString("")
            toStringSeparator = CursorInfo.decodeString("")
        }
    }
}
