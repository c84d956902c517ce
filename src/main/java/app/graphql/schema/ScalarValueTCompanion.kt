/*
 * Resolves raw strings to ScalarValueT constants, falling back to UNKNOWN, and exposes the enum's
 * Apollo EnumType.
 */
package app.graphql.schema

import com.apollographql.apollo3.api.EnumType

class ScalarValueTCompanion private constructor() {
    /**
     * Scans values() in order, and the first exact rawValue match wins; unmatched or differently
     * cased input returns UNKNOWN.
     */
    public fun fromRawValue(rawValue: String): ScalarValueT {
        return ScalarValueT.values().firstOrNull { it.rawValue == rawValue } ?: ScalarValueT.UNKNOWN
    }

    public val enumType: EnumType
        get() = ScalarValueT.type

    public companion object {
        private lateinit var rawValueMessage: String

        // Decodes the string constants used by this class.
        @JvmStatic
        public fun initStrings(initialize: Boolean) {
            if (initialize) initStrings(false)
            rawValueMessage = SchemaStrings.decrypt("")
        }

        init {
            initStrings(false)
        }
    }
}
