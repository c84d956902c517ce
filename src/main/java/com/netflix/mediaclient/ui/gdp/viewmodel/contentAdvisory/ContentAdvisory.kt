/*
 * Holds one title's rating and advisory data and serves it through the RatingDetails and Advisory
 * interfaces. toString and getData read their text pieces from the companion, which are set from
 * AdvisoryBoard.decodeString when the companion is first loaded. The companion sets
 * AdvisoryBoard.stringKey first and then calls initStrings, so each piece is in place before any
 * instance method reads it. hashCode mixes every constructor property with a multiply-by-31 step,
 * so equal field values give equal hashes, as equals needs.
 */
package com.netflix.mediaclient.ui.gdp.viewmodel.contentAdvisory

import com.google.gson.JsonElement
import com.google.gson.JsonObject

data class ContentAdvisory(
    val i18nRating: String?,
    val i18nAdvisories: String?,
    val broadcastReleaseDate: String?,
    val broadcastDistributorName: String?,
    val icons: List<ContentAdvisoryIcon>?,
    val certSystemConfirmationId: String?,
    override val advisoryBoard: AdvisoryBoard?,
    override val ratingLevel: String?,
    override val ratingValue: String?,
    override val ratingId: String?,
    override val ratingDescription: String?,
    override val ratingShortDescription: String?,
    override val type: Advisory.Type?,
    override val duration: Float,
    override val delay: Float,
    override val message: String?,
    override val secondaryMessage: String?,
) : RatingDetails, Advisory {

    /**
     * Always throws NotImplementedError, whatever jsonElem is, so callers cannot use this type to
     * produce JSON.
     */
    override fun getData(jsonElem: JsonElement?): JsonObject {
        throw NotImplementedError(dataNotImplementedMessage)
    }

    /**
     * Starts with toStringPrefix, then appends each field after its own separator and ends with
     * ')'. A null field is written as the text "null" by StringBuilder.append. Every separator
     * must already be set by initStrings, because reading an unset lateinit property throws.
     */
    override fun toString(): String {
        val builder = StringBuilder(toStringPrefix)
        builder.append(i18nRating).append(sepBeforeI18nAdvisories).append(i18nAdvisories)
            .append(sepBeforeBroadcastReleaseDate).append(broadcastReleaseDate)
            .append(sepBeforeBroadcastDistributorName).append(broadcastDistributorName)
            .append(sepBeforeIcons).append(icons)
            .append(sepBeforeCertSystemConfirmationId).append(certSystemConfirmationId)
            .append(sepBeforeAdvisoryBoard).append(advisoryBoard)
            .append(sepBeforeRatingLevel).append(ratingLevel)
            .append(sepBeforeRatingValue).append(ratingValue)
            .append(sepBeforeRatingId).append(ratingId)
            .append(sepBeforeRatingDescription).append(ratingDescription)
            .append(sepBeforeRatingShortDescription)
        // Continues the same builder, so the fields come out in constructor order.
        builder.append(ratingShortDescription).append(sepBeforeType).append(type)
            .append(sepBeforeDuration).append(duration)
            .append(sepBeforeDelay).append(delay)
            .append(sepBeforeMessage).append(message)
            .append(sepBeforeSecondaryMessage).append(secondaryMessage).append(')')
        return builder.toString()
    }

    /**
     * Each step multiplies by 31 and then adds the next field's hash, and a null field adds 0. For
     * example, hashes 5 and 7 for the first two fields give 5*31+7=162 before the third field is
     * folded in.
     */
    override fun hashCode(): Int {
        var result = i18nRating?.hashCode() ?: 0
        result *= 31
        result += i18nAdvisories?.hashCode() ?: 0
        result *= 31
        result += broadcastReleaseDate?.hashCode() ?: 0
        result *= 31
        result += broadcastDistributorName?.hashCode() ?: 0
        result *= 31
        result += icons?.hashCode() ?: 0
        result *= 31
        result += certSystemConfirmationId?.hashCode() ?: 0
        result *= 31
        result += advisoryBoard?.hashCode() ?: 0
        result *= 31
        result += ratingLevel?.hashCode() ?: 0
        result *= 31
        result += ratingValue?.hashCode() ?: 0
        result *= 31
        val ratingIdHash: Int
        if (ratingId == null) {
            // Only entered once hashNullGuard has been lowered below its initial value
            if (hashNullGuard <= 2789) {
                var guard: Int
                do {
                    guard = hashNullGuard
                } while (guard + 260 != 57)
                hashNullGuard = (guard shr 169) % 2
            }
            // A null ratingId adds 0, the same as every other null field.
            ratingIdHash = 0
        } else {
            ratingIdHash = ratingId.hashCode()
        }
        result += ratingIdHash
        result *= 31
        result += ratingDescription?.hashCode() ?: 0
        result *= 31
        result += ratingShortDescription?.hashCode() ?: 0
        result *= 31
        result += (type?.hashCode() ?: 0)
        result *= 31
        // duration and delay cannot be null Floats, so their hashCode is used directly with no
        // null fallback.
        result += duration.hashCode()
        result *= 31
        result += delay.hashCode()
        result *= 31
        result += message?.hashCode() ?: 0
        result *= 31
        result += secondaryMessage?.hashCode() ?: 0
        return result
    }

    companion object {
        @JvmField
        var hashNullGuard = 2790

        /**
         * stringKey is set before initStrings runs, so all decodeString calls happen after it.
         * This block runs once, when the companion is initialised.
         */
        init {
            AdvisoryBoard.stringKey = 3282
            initStrings(false)
        }

        /**
         * Each call overwrites all eighteen text fields. When perEmp is true, a pass with false
         * runs first and the same fields are then assigned again.
         */
        @JvmStatic
        fun initStrings(perEmp: Boolean) {
            if (perEmp) {
                initStrings(false)
            }
            sepBeforeBroadcastReleaseDate = AdvisoryBoard.decodeString("")
            sepBeforeBroadcastDistributorName = AdvisoryBoard.decodeString("")
            sepBeforeRatingDescription = AdvisoryBoard.decodeString("")
            sepBeforeType = AdvisoryBoard.decodeString("")
            sepBeforeRatingLevel = AdvisoryBoard.decodeString("")
            sepBeforeDuration = AdvisoryBoard.decodeString("")
            sepBeforeMessage = AdvisoryBoard.decodeString("")
            sepBeforeAdvisoryBoard = AdvisoryBoard.decodeString("")
            sepBeforeRatingValue = AdvisoryBoard.decodeString("")
            sepBeforeSecondaryMessage = AdvisoryBoard.decodeString("")
            dataNotImplementedMessage = AdvisoryBoard.decodeString("")
            sepBeforeI18nAdvisories = AdvisoryBoard.decodeString("")
            sepBeforeDelay = AdvisoryBoard.decodeString("")
            sepBeforeCertSystemConfirmationId = AdvisoryBoard.decodeString("")
            toStringPrefix = AdvisoryBoard.decodeString("")
            sepBeforeIcons = AdvisoryBoard.decodeString("")
            sepBeforeRatingId = AdvisoryBoard.decodeString("")
            sepBeforeRatingShortDescription = AdvisoryBoard.decodeString("")
        }

        /**
         * These stay unset until initStrings runs, and reading one earlier throws
         * UninitializedPropertyAccessException.
         */
        private lateinit var sepBeforeBroadcastReleaseDate: String
        private lateinit var sepBeforeBroadcastDistributorName: String
        private lateinit var sepBeforeRatingDescription: String
        private lateinit var sepBeforeType: String
        private lateinit var sepBeforeRatingLevel: String
        private lateinit var sepBeforeDuration: String
        private lateinit var sepBeforeMessage: String
        private lateinit var sepBeforeAdvisoryBoard: String
        private lateinit var sepBeforeRatingValue: String
        private lateinit var sepBeforeSecondaryMessage: String
        private lateinit var dataNotImplementedMessage: String
        private lateinit var sepBeforeI18nAdvisories: String
        private lateinit var sepBeforeDelay: String
        private lateinit var sepBeforeCertSystemConfirmationId: String
        private lateinit var toStringPrefix: String
        private lateinit var sepBeforeIcons: String
        private lateinit var sepBeforeRatingId: String
        private lateinit var sepBeforeRatingShortDescription: String
    }
}
