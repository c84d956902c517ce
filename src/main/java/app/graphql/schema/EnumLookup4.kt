/*
 * Maps a raw string to the FourthEnumValues entry whose value equals it, falling back to UNKNOWN
 * when no entry matches.
 */
package app.graphql.schema

public class EnumLookup4 private constructor() {
    public fun fromRawValue(rawValue: String): FourthEnumValues =
            FourthEnumValues.values().firstOrNull { it.value == rawValue  } ?:
            FourthEnumValues.UNKNOWN

    public companion object {
        private lateinit var nullMessage : String

        init {
            initStrings(false)
        }

        /**
         * With true it first recurses once with false and then assigns again, so the field is set
         * twice; the inner call cannot recurse further.
         */
        public fun initStrings(static: Boolean) {
            if (static) {
                initStrings(false)
            }
            nullMessage = SchemaStrings.decrypt("")
        }
    }
}
