/*
 * Looks up an EnumValues20 constant by raw string with a linear scan of values(), falling back to
 * UNKNOWN, and forwards the enum's type.
 */
package app.graphql.schema

import com.apollographql.apollo3.api.EnumType

class EnumTypeAccessor20 private constructor() {
    val type: EnumType
        get() = EnumValues20.type

    fun fromRawValue(rawValue: String): EnumValues20 {
        val sourceArray = EnumValues20.values()
        val sourceLength = sourceArray.size

        var index = 0
        var match: EnumValues20? = null
        // The first constant whose rawValue equals the input wins, so a duplicated raw value
        // resolves to the one declared earlier.
        while (index < sourceLength) {
            val candidate = sourceArray[index]
            if (candidate.rawValue == rawValue) {
                match = candidate
                break
            }
            index += 1
        }
        return match ?: EnumValues20.UNKNOWN
    }

    companion object {
        internal lateinit var rawValueMessage: String

        init {
            initStrings(false)
        }

        /**
         * With update true, the nested call assigns the field once and the line below assigns it
         * again.
         */
        fun initStrings(update: Boolean) {
            if (update) {
                initStrings(false)
            }

            rawValueMessage = SchemaStrings.decrypt("")
        }
    }
}
