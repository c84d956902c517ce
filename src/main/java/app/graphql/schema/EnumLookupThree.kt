/*
 * Maps a raw string to an EnumValueSetThree constant, returning FALLBACK when no constant's
 * rawValue matches; the companion fills paramNameRawValue from SchemaStrings.decrypt when the
 * class is first initialized.
 */
package app.graphql.schema

@Suppress("DEPRECATION")
class EnumLookupThree {

    companion object {
        lateinit var paramNameRawValue: String

        init {
            initConstants(false)
        }

        /**
         * Passing true makes the nested call assign paramNameRawValue first, and then this call
         * assigns it again.
         */
        fun initConstants(recursive: Boolean) {
            if (recursive) initConstants(false)
            paramNameRawValue = SchemaStrings.decrypt("")
        }

        fun fromRawValue(rawValue: String): EnumValueSetThree {
            val values: Array<EnumValueSetThree> = EnumValueSetThree.values()
            var match: EnumValueSetThree? = null

            for (value in values) {
                if (value.rawValue == rawValue) {
                    match = value
                    break
                }
            }

            return if (match != null) match else EnumValueSetThree.FALLBACK
        }
    }
}
