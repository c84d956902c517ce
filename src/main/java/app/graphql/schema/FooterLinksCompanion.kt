/*
 * Resolves raw strings to FooterLinks constants, falling back to UNKNOWN, and exposes the enum's
 * Apollo EnumType.
 */
package app.graphql.schema

import com.apollographql.apollo3.api.EnumType

class FooterLinksCompanion private constructor() {
    /**
     * The first constant whose rawValue equals the input exactly wins, and any unmatched string
     * returns UNKNOWN.
     */
    public fun fromRawValue(rawValue: String): FooterLinks {
        return FooterLinks.values().firstOrNull { it.rawValue == rawValue } ?: FooterLinks.UNKNOWN
    }

    public val enumType: EnumType
        get() = FooterLinks.type

    public companion object {
        private lateinit var rawValueMessage: String

        // Decodes the string constants used by this class.
        @JvmStatic
        public fun initStrings(initialize: Boolean) {
            // With true, the nested false call assigns first, then this call assigns again.
            if (initialize) initStrings(false)
            rawValueMessage = SchemaStrings.decrypt("")
        }

        init {
            initStrings(false)
        }
    }
}
