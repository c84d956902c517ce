/*
 * Pairs the schema EnumType held by SixthEnumValues with a lookup that turns a raw string into the
 * matching entry, or UNKNOWN when none matches.
 */
package app.graphql.schema

import com.apollographql.apollo3.api.EnumType

public class EnumTypeProvider private constructor() {
    public val type: EnumType
        get() = SixthEnumValues.type

    public fun fromRawValue(rawValue: String): SixthEnumValues =
            SixthEnumValues.values().firstOrNull { it.value == rawValue  } ?: SixthEnumValues.UNKNOWN

    public companion object {
        private lateinit var nullMessage : String

        /**
         * Runs when the companion loads, so the lateinit field is assigned before any read of it.
         */
        init {
            initStrings(false)
        }

        public fun initStrings(static: Boolean) {
            if (static) {
                initStrings(false)
            }
            nullMessage = SchemaStrings.decrypt("")
        }
    }
}
