/*
 * Resolves raw strings to ScalarValue constants, falling back to UNKNOWN; a companion string is
 * set during class initialization.
 */
package app.graphql.schema

class ScalarValueCompanion private constructor() {
    /**
     * Scans values() in order, and the first exact rawValue match wins; unmatched input returns
     * UNKNOWN.
     */
    public fun fromRawValue(rawValue: String): ScalarValue {
        return ScalarValue.values().firstOrNull { it.rawValue == rawValue } ?: ScalarValue.UNKNOWN
    }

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
