/*
 * Looks up an EnumValues32 constant by raw string with a linear scan of values(), falling back to
 * UNKNOWN when nothing matches.
 */
package app.graphql.schema

class EnumTypeAccessor32 private constructor() {
    fun fromRawValue(rawValue: String): EnumValues32 {
        val sourceArray = EnumValues32.values()
        val sourceLength = sourceArray.size

        var index = 0
        var match: EnumValues32? = null
        // The scan breaks at the first equal rawValue, so earlier-declared constants take priority
        // over duplicates.
        while (index < sourceLength) {
            val candidate = sourceArray[index]
            if (candidate.rawValue == rawValue) {
                match = candidate
                break
            }
            index += 1
        }
        // An input that matches no constant gives UNKNOWN, never null or an exception.
        return match ?: EnumValues32.UNKNOWN
    }

    companion object {
        internal lateinit var rawValueMessage: String

        init {
            initStrings(false)
        }

        fun initStrings(update: Boolean) {
            if (update) {
                initStrings(false)
            }

            rawValueMessage = SchemaStrings.decrypt("")
        }
    }
}
