/*
 * Carries one GraphQL fragment's data: id, rank, label, an optional description and item list, a
 * status and details. It has value equality, a hash built field by field and a text form made of
 * decoded labels. equals and hashCode read the same seven fields, so equal instances hash alike.
 * toString reads companion labels that the init block fills before first use.
 */
package app.adapters

import com.apollographql.apollo3.api.Fragment

import app.hash.HashCombiner

data class DetailFragment(
    val id: String,
    val rank: Int,
    val label: String,
    val description: String?,
    val items: List<SummaryData2?>?,
    val status: ViewerFragment,
    val details: TitleBlock
) : Fragment.Data {
    companion object {
        lateinit var toStringStart: String
        lateinit var idMessage: String
        lateinit var rankSeparator: String
        lateinit var labelMessage: String
        lateinit var labelSeparator: String
        lateinit var descriptionSeparator: String
        lateinit var itemsSeparator: String
        lateinit var statusMessage: String
        lateinit var statusSeparator: String
        lateinit var detailsMessage: String
        private lateinit var detailsSeparator: String

        init {
            initStatics(false)
        }

        @JvmStatic
        fun initStatics(firstTime: Boolean) {
            if (firstTime) initStatics(false)
            statusSeparator = StringDecoder.decodeString("")
            idMessage = StringDecoder.decodeString("")
            rankSeparator = StringDecoder.decodeString("")
            detailsMessage = StringDecoder.decodeString("")
            detailsSeparator = StringDecoder.decodeString("")
            toStringStart = StringDecoder.decodeString("")
            statusMessage = StringDecoder.decodeString("")
            labelSeparator = StringDecoder.decodeString("")
            descriptionSeparator = StringDecoder.decodeString("")
            itemsSeparator = StringDecoder.decodeString("")
            labelMessage = StringDecoder.decodeString("")
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Nullable description and items compare equal when both are null, following Kotlin's ==
        // on nullable values.
        return other is DetailFragment && id == other.id && rank == other.rank &&
                label == other.label && description == other.description && items == other.items &&
                status == other.status && details == other.details
    }

    /**
     * Each step adds the next field's hash and multiplies by 31, and a null description or items
     * adds 0, so with both null withItems equals withLabel times 961.
     */
    override fun hashCode(): Int {
        val idHash = id.hashCode() * 31
        val withRank = HashCombiner.combine(rank, idHash, 31)
        val withLabel = HashCombiner.combine(label, withRank, 31)
        val withDescription = (withLabel + (description?.hashCode() ?: 0)) * 31
        val withItems = (withDescription + (items?.hashCode() ?: 0)) * 31
        val withStatus = (status.hashCode() + withItems) * 31
        // details is added last, with no further multiply by 31.
        return details.hashCode() + withStatus
    }

    /**
     * Fields print in declaration order, each after its decoded separator, and the text closes
     * with ')'; a null description or items prints as null.
     */
    override fun toString(): String = StringBuilder(toStringStart).append(id)
        .append(rankSeparator).append(rank).append(labelSeparator).append(label)
        .append(descriptionSeparator).append(description).append(itemsSeparator).append(items)
        .append(statusSeparator).append(status).append(detailsSeparator).append(details).append(')')
        .toString()
}
