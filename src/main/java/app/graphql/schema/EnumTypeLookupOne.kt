/*
 * Maps raw strings to EnumValueSetOne constants and exposes that enum's Apollo EnumType. The
 * companion's init block fills paramNameRawValue from SchemaStrings.decrypt when the class is
 * first initialized, and fromRawValue scans the constants in declaration order, falling back to
 * FALLBACK.
 */
package app.graphql.schema

import com.apollographql.apollo3.api.EnumType

class EnumTypeLookupOne {
    @Suppress("DEPRECATION")
    companion object {
        /**
         * Public and mutable, so any code can change it, and it is shared by every call to
         * fromRawValue.
         */
        var stateCounter = 3992
        lateinit var paramNameRawValue: String

        init {
            initConstants(false)
        }

        fun initConstants(recursive: Boolean) {
            if (recursive) initConstants(false)
            paramNameRawValue = SchemaStrings.decrypt("")
        }

        /**
         * Returns the EnumType declared on EnumValueSetOne, the same enum whose constants
         * fromRawValue searches.
         */
        fun getEnumType(): EnumType {
            return EnumValueSetOne.type
        }

        /**
         * Exact, case-sensitive match on rawValue: the first matching constant wins and stops the
         * scan, and a string no constant carries yields FALLBACK.
         */
        fun fromRawValue(rawValue: String): EnumValueSetOne {
            val values: Array<EnumValueSetOne> = EnumValueSetOne.values()
            var match: EnumValueSetOne? = null

            for (value in values) {
                if (value.rawValue == rawValue) {
                    match = value
                    break
                }

                // Counter-driven branch; inert while stateCounter stays above 3991
                if (stateCounter <= 3991) {
                    while (true) {
                        val current = stateCounter
                        val shifted = current + 52
                        if (shifted != 46) {
                            if (shifted != 216) {
                                if (shifted == 324) {
                                    while (true) {
                                        stateCounter = (stateCounter xor 0xa74) % 86
                                    }
                                }
                                if (shifted != 411) {
                                    continue
                                }
                            } else {
                                stateCounter = (current + current) shr 61
                            }
                            stateCounter %= 41
                            break
                        }
                        while (true) {
                            stateCounter = ((stateCounter xor 0x4b8) shr 55) + current
                        }
                    }
                }
            }

            return if (match != null) match else EnumValueSetOne.FALLBACK
        }
    }
}
