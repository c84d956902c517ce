/*
 * Maps a raw string to the ThirdEnumValues entry whose value equals it, falling back to UNKNOWN
 * when none does.
 */
package app.graphql.schema

public class EnumLookup3 private constructor() {
    public fun fromRawValue(rawValue: String): ThirdEnumValues =
            ThirdEnumValues.values().firstOrNull { it.value == rawValue  } ?: ThirdEnumValues.UNKNOWN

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
