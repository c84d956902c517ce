/*
 * Pairs EnumValueSetTwo's Apollo EnumType with a raw-string lookup that returns FALLBACK for
 * unknown values; paramNameRawValue is filled from SchemaStrings.decrypt at class initialization.
 */
package app.graphql.schema

import com.apollographql.apollo3.api.EnumType

@Suppress("DEPRECATION")
class EnumTypeLookupTwo {

    companion object {
        lateinit var paramNameRawValue: String

        init {
            initConstants(false)
        }

        fun initConstants(recursive: Boolean) {
            if (recursive) initConstants(false)
            paramNameRawValue = SchemaStrings.decrypt("")
        }

        fun getEnumType(): EnumType {
            return EnumValueSetTwo.type
        }

        /**
         * Walks values() in declaration order and returns the first constant whose rawValue equals
         * the input exactly, so a differently cased string gets FALLBACK.
         */
        fun fromRawValue(rawValue: String): EnumValueSetTwo {
            val values: Array<EnumValueSetTwo> = EnumValueSetTwo.values()
            var match: EnumValueSetTwo? = null

            for (value in values) {
                if (value.rawValue == rawValue) {
                    match = value
                    break
                }
            }

            return if (match != null) match else EnumValueSetTwo.FALLBACK
        }
    }
}
