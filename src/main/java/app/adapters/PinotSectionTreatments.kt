/*
 * Holds a __typename string plus three optional treatment objects of different types. It gives
 * them value equality, a matching hash and a toString built from strings held in the companion
 * object. The companion decodes those strings through CursorInfo.decodeString when it is first
 * initialized, and initStrings refills them on demand.
 */
package app.adapters

class PinotSectionTreatments(
    val __typename: String,
    val pinotStandardSectionTreatment: TextData?,
    val pinotMultiHeadlineSectionTreatment: ItemFragment?,
    val pinotBillboardSectionTreatment: TitleData?,
) {
    /**
     * Equal only when the type name and all three treatments match, and a null treatment equals
     * only another null.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is app.adapters.PinotSectionTreatments) return false
        if (__typename != other.__typename) return false
        if (pinotStandardSectionTreatment !=
            other.pinotStandardSectionTreatment) return false
        if (pinotMultiHeadlineSectionTreatment !=
            other.pinotMultiHeadlineSectionTreatment) return false
        if (pinotBillboardSectionTreatment !=
            other.pinotBillboardSectionTreatment) return false
        return true
    }

    /**
     * Folds four hashes with multiplier 31, using 0 for each null treatment. With all three
     * treatments null, the result is __typename.hashCode() * 29791 (31 cubed), and Int arithmetic
     * wraps on overflow.
     */
    override fun hashCode(): Int {
        var result = __typename.hashCode()
        result = result * 31 + (pinotStandardSectionTreatment?.hashCode() ?: 0)
        result = result * 31 + (pinotMultiHeadlineSectionTreatment?.hashCode() ?: 0)
        result = result * 31 + (pinotBillboardSectionTreatment?.hashCode() ?: 0)
        return result
    }

    /**
     * Appends the type name and then each treatment after its own separator, ending with a closing
     * parenthesis. Null treatments append as null.
     */
    override fun toString(): String =
        StringBuilder(toStringPrefix).append(__typename).append(toStringStandardSuffix)
            .append(pinotStandardSectionTreatment).append(toStringMultiSuffix)
            .append(pinotMultiHeadlineSectionTreatment).append(toStringTreatmentSuffix)
            .append(pinotBillboardSectionTreatment).append(')').toString()

    companion object {
        private var toStringPrefix: String = ""

        private var typeNameParamName: String = ""

        private var toStringStandardSuffix: String = ""

        private var toStringMultiSuffix: String = ""

        private var toStringTreatmentSuffix: String = ""

        init {
            initStrings(false)
        }

        // Decodes the strings used by toString and for the parameter name.
        @JvmStatic
        fun initStrings(force: Boolean) {
            // A forced call runs the unforced one first and then reassigns all five strings, so
            // both paths end with every field set.
            if (force) {
                initStrings(false)
            }
            typeNameParamName = CursorInfo.decodeString("")
            toStringTreatmentSuffix = CursorInfo.decodeString("")
            toStringStandardSuffix = CursorInfo.decodeString("")
            toStringPrefix = CursorInfo.decodeString("")
            toStringMultiSuffix = CursorInfo.decodeString("")
        }
    }
}
