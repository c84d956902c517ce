/*
 * Immutable value of seven Apollo Optional fields with field-by-field equality, a chained hash and
 * a text form. hashCode and equals read the same seven fields in the same order, so equal
 * instances get equal hashes. The separators toString uses are companion fields that
 * SchemaStrings.decrypt fills when the class is first initialized.
 */
package app.graphql.schema

import com.apollographql.apollo3.api.Optional

class SevenOptionalFields {
    val first: Optional<*>
    val second: Optional<*>
    val third: Optional<*>
    val fourth: Optional<*>
    val fifth: Optional<*>
    val sixth: Optional<*>
    val seventh: Optional<*>

    constructor(first: Optional<*>, second: Optional<*>, third: Optional<*>, fourth: Optional<*>, fifth: Optional<*>, sixth: Optional<*>, seventh: Optional<*>) {
        this.first = first
        this.second = second
        this.third = third
        this.fourth = fourth
        this.fifth = fifth
        this.sixth = sixth
        this.seventh = seventh
    }

    /**
     * Seeds with first.hashCode() times 31, passes the running value with each of second through
     * sixth to HashHelper.combine using 31, and finally adds seventh.hashCode() without a further
     * multiply.
     */
    override fun hashCode(): Int {
        val seed: Int = first.hashCode() * 31
        val withSecond: Int = HashHelper.combine(second, seed, 31)
        val withThird: Int = HashHelper.combine(third, withSecond, 31)
        val withFourth: Int = HashHelper.combine(fourth, withThird, 31)
        val withFifth: Int = HashHelper.combine(fifth, withFourth, 31)
        val withSixth: Int = HashHelper.combine(sixth, withFifth, 31)
        return seventh.hashCode() + withSixth
    }

    /**
     * Checks first through seventh in order; any mismatch drops out of the nested ifs to the final
     * return false, and only when the first six match does the result become seventh's comparison.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        } else if (other !is SevenOptionalFields) {
            return false
        } else {
            if (first == other.first) {
                if (second == other.second) {
                    if (third == other.third) {
                        if (fourth == other.fourth) {
                            if (fifth == other.fifth) {
                                if (sixth == other.sixth) {
                                    return seventh == other.seventh
                                }
                            }
                        }
                    }
                }
            }

            return false
        }
    }

    /**
     * Appends prefixText, then each of the first six fields followed by the separator named for
     * the next field; seventh itself goes with ')' to ListFormatter.appendAndBuild, which produces
     * the returned string.
     */
    override fun toString(): String {
        return ListFormatter.appendAndBuild(
            StringBuilder(prefixText).append(first).append(secondSeparator).append(second)
                .append(thirdSeparator).append(third).append(fourthSeparator).append(fourth)
                .append(fifthSeparator).append(fifth).append(sixthSeparator).append(sixth)
                .append(seventhSeparator),
            seventh,
            ')'
        )
    }

    // Strings for the parameter checks and toString()
    @Suppress("DEPRECATION")
    companion object {
        lateinit var thirdSeparator: String
        lateinit var seventhSeparator: String
        lateinit var paramNameSeventh: String
        lateinit var secondSeparator: String
        lateinit var paramNameSecond: String
        lateinit var paramNameFourth: String
        lateinit var paramNameFirst: String
        lateinit var fourthSeparator: String
        lateinit var paramNameThird: String
        lateinit var prefixText: String
        lateinit var paramNameFifth: String
        lateinit var fifthSeparator: String
        lateinit var sixthSeparator: String
        lateinit var paramNameSixth: String

        /**
         * Runs during class initialization, so the lateinit fields are set before any toString
         * reads them; a throw from SchemaStrings.decrypt here fails class initialization.
         */
        init {
            initConstants(false)
        }

        /**
         * Assigns all fourteen fields in declaration order; passing true makes the nested call
         * assign them once before this call assigns them again.
         */
        fun initConstants(recursive: Boolean) {
            if (recursive) initConstants(false)
            thirdSeparator =
                SchemaStrings.decrypt("")
            seventhSeparator =
                SchemaStrings.decrypt("")
            paramNameSeventh =
                SchemaStrings.decrypt("")
            secondSeparator =
                SchemaStrings.decrypt("")
            paramNameSecond =
                SchemaStrings.decrypt("")
            paramNameFourth =
                SchemaStrings.decrypt("")
            paramNameFirst =
                SchemaStrings.decrypt("")
            fourthSeparator =
                SchemaStrings.decrypt("")
            paramNameThird =
                SchemaStrings.decrypt("")
            prefixText =
                SchemaStrings.decrypt("")
            paramNameFifth =
                SchemaStrings.decrypt("")
            fifthSeparator =
                SchemaStrings.decrypt("")
            sixthSeparator =
                SchemaStrings.decrypt("")
            paramNameSixth =
                SchemaStrings.decrypt("")
        }
    }
}
