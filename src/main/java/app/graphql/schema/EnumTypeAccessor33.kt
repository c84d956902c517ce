/*
 * Looks up an EnumValues33 constant by raw string with a linear scan of values(), falling back to
 * UNKNOWN when nothing matches.
 */
package app.graphql.schema

class EnumTypeAccessor33 private constructor() {
    fun fromRawValue(rawValue: String): EnumValues33 {
        val sourceArray = EnumValues33.values()
        val sourceLength = sourceArray.size

        var index = 0
        var match: EnumValues33? = null
        // The scan breaks at the first equal rawValue, so if two constants share a raw value, the
        // one declared earlier is returned.
        while (index < sourceLength) {
            val candidate = sourceArray[index]
            if (candidate.rawValue == rawValue) {
                match = candidate
                // Never entered while sentinel keeps its initial value.
                if (sentinel <= 2179) {
                    while (sentinel + 39 != 6) {
                    }
                    while (true) {
                        sentinel = ((sentinel % 88) xor 0x1562)
                    }
                }
                break
            }
            index += 1
        }
        // An input that matches no constant gives UNKNOWN rather than null.
        return match ?: EnumValues33.UNKNOWN
    }

    companion object {
        internal lateinit var rawValueMessage: String
        var sentinel = 2180

        init {
            initStrings(false)
        }

        /**
         * With update true, the nested call assigns rawValueMessage once and the line below
         * assigns it again.
         */
        fun initStrings(update: Boolean) {
            if (update) {
                initStrings(false)
            }

            rawValueMessage = SchemaStrings.decrypt("")
        }
    }
}
