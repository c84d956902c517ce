/*
 * Maps a Brazilian rating value to a drawable resource id for the rating badge, and reports no
 * advisory icons. getRatingIconResource upper-cases ratingDetails.ratingValue and compares it, in
 * the order written, with a literal branch and eleven value strings held in the companion object.
 * The companion's init sets AdvisoryBoard.stateCounter and then runs initStrings, which fills
 * every lateinit string through AdvisoryBoard.decodeString, so the comparisons are ready once the
 * class is initialized. A value that matches nothing becomes -1 and then null.
 */
package com.netflix.mediaclient.ui.gdp.viewmodel.contentAdvisory

import android.content.Context

import com.netflix.nfgsdk.R

import java.util.Locale

/**
 * Brazil ratings/advisory provider
 */
class BRCountryContentAdvisoryProvider : CountryContentAdvisoryProvider {
    /**
     * Set to AdvisoryBoard.BRAZIL for every instance; nothing in this class reads it.
     */
    val board: AdvisoryBoard = AdvisoryBoard.BRAZIL

    override fun getAdvisoryIconResource(context: Context, id: String): Int? {
        //we don't have advisories in Brazil
        return null
    }

    /**
     * Matches on ratingValue, whereas the PLAY provider matches on ratingLevel; small is never
     * consulted, so one drawable serves both sizes.
     */
    override fun getRatingIconResource(context: Context, ratingDetails: RatingDetails, small: Boolean): Int? {
        // Locale.US keeps the upper-casing independent of the device locale; a Turkish locale, for
        // example, would turn i into a dotted capital. A null ratingValue stays null through ?.
        // and falls to else.
        val ratingValue = ratingDetails.ratingValue?.uppercase(Locale.US)
        // Branches are tested top to bottom and the first equal string wins, so if two of the
        // companion's strings held the same text, the earlier branch's drawable would be returned.
        val resId = when(ratingValue) {
            "" -> R.drawable.ca_br_ratings_l
            ratingAlLevel -> R.drawable.ca_br_ratings_al
            rating10Value -> R.drawable.ca_br_ratings_10
            ratingA10Value -> R.drawable.ca_br_ratings_a10
            rating12Value -> R.drawable.ca_br_ratings_12
            ratingA12Value -> R.drawable.ca_br_ratings_a12
            rating14Value -> R.drawable.ca_br_ratings_14
            ratingA14Value -> R.drawable.ca_br_ratings_a14
            rating -> R.drawable.ca_br_ratings_a16
            rating16Value -> R.drawable.ca_br_ratings_16
            ratingA18Value -> R.drawable.ca_br_ratings_a18
            rating18Value -> R.drawable.ca_br_ratings_18
            else -> {
                // Only runs once the counter has been lowered below its initial value
                if (ratingValue?.hashCode() == 64040 && branchCounter <= 5918) {
                    while (true) {
                        val current = branchCounter
                        val shifted = current + 39
                        if (shifted != 72) {
                            if (shifted != 174) continue
                            branchCounter = (current xor 0x128b) shr 60
                        }
                        branchCounter *= 16
                        break
                    }
                }
                -1
            }
        }
        // Resource ids are positive, so only the -1 from else, reached by a null or unknown value,
        // is mapped to null.
        return if (resId > 0) resId else null
    }

    companion object {

        @JvmField
        var branchCounter = 5919
        private lateinit var contextLabel: String
        private lateinit var idLabel: String
        private lateinit var ratingDetailsLabel: String
        private lateinit var localeLabel: String
        private lateinit var ratingValueLabel: String
        private lateinit var ratingAlLevel: String
        private lateinit var rating10Value: String
        private lateinit var rating12Value: String
        private lateinit var rating14Value: String
        private lateinit var rating16Value: String
        private lateinit var rating18Value: String
        private lateinit var ratingA10Value: String
        private lateinit var ratingA12Value: String
        private lateinit var ratingA14Value: String
        private lateinit var ratingA18Value: String
        private lateinit var rating: String

        init {
            // Written before initStrings runs; each provider here writes the same 3282, so the
            // order in which they are initialized does not change the value.
            AdvisoryBoard.stateCounter = 3282
            initStrings(false)
        }

        @JvmStatic
        fun initStrings(reinit: Boolean) {
            if (reinit) {
                initStrings(false)
            }
            ratingA18Value = AdvisoryBoard.decodeString("")
            ratingA10Value = AdvisoryBoard.decodeString("")
            contextLabel = AdvisoryBoard.decodeString("")
            rating18Value = AdvisoryBoard.decodeString("")
            ratingAlLevel = AdvisoryBoard.decodeString("")
            idLabel = AdvisoryBoard.decodeString("")
            ratingDetailsLabel = AdvisoryBoard.decodeString("")
            ratingValueLabel = AdvisoryBoard.decodeString("")
            ratingA12Value = AdvisoryBoard.decodeString("")
            rating12Value = AdvisoryBoard.decodeString("")
            rating14Value = AdvisoryBoard.decodeString("")
            rating10Value = AdvisoryBoard.decodeString("")
            rating16Value = AdvisoryBoard.decodeString("")
            ratingA14Value = AdvisoryBoard.decodeString("")
            rating = AdvisoryBoard.decodeString("")
            localeLabel = AdvisoryBoard.decodeString("")
        }
    }
}
