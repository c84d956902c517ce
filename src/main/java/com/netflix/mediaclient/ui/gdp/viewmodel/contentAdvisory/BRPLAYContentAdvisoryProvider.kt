/*
 * Maps a Brazil PLAY rating level to one of the Brazilian rating drawables, and reports no
 * advisory icons. getRatingIconResource reuses the ca_br_ratings drawables of the Brazil provider
 * but offers only six of them, L through 18, with no A variants. It matches
 * ratingDetails.ratingLevel against six level strings that initStrings fills through
 * AdvisoryBoard.decodeString when the companion's init runs.
 */
package com.netflix.mediaclient.ui.gdp.viewmodel.contentAdvisory

import android.content.Context

import com.netflix.nfgsdk.R

/**
 * Brazil PLAY ratings/advisory provider
 */
class BRPLAYContentAdvisoryProvider : CountryContentAdvisoryProvider {
    /**
     * Set to AdvisoryBoard.BR_PLAY for every instance; nothing in this class reads it.
     */
    val board: AdvisoryBoard = AdvisoryBoard.BR_PLAY

    override fun getAdvisoryIconResource(context: Context, id: String): Int? {
        //we don't have advisories in Brazil
        return null
    }

    /**
     * small is never consulted. A null ratingLevel matches none of the level strings, which are
     * non-null once assigned, so it takes the else branch.
     */
    override fun getRatingIconResource(context: Context, ratingDetails: RatingDetails, small: Boolean): Int? {
        val ratingLevel = ratingDetails.ratingLevel
        val resId = when(ratingLevel) {
            ratingLLevel -> R.drawable.ca_br_ratings_l
            rating10Level -> R.drawable.ca_br_ratings_10
            rating12Level -> R.drawable.ca_br_ratings_12
            rating14Level -> R.drawable.ca_br_ratings_14
            rating16Level -> R.drawable.ca_br_ratings_16
            rating18Level -> R.drawable.ca_br_ratings_18
            else -> -1
        }
        // -1 marks no match, and only positive resource ids pass through; for example an
        // unrecognised level returns null.
        return if (resId > 0) resId else null
    }

    companion object {

        private lateinit var contextLabel: String
        private lateinit var idLabel: String
        private lateinit var ratingDetailsLabel: String
        private lateinit var rating10Level: String
        private lateinit var rating12Level: String
        private lateinit var rating14Level: String
        private lateinit var rating16Level: String
        private lateinit var rating18Level: String
        private lateinit var ratingLLevel: String

        init {
            AdvisoryBoard.stateCounter = 3282
            initStrings(false)
        }

        @JvmStatic
        fun initStrings(reinit: Boolean) {
            if (reinit) {
                initStrings(false)
            }
            rating10Level = AdvisoryBoard.decodeString("")
            rating12Level = AdvisoryBoard.decodeString("")
            ratingLLevel = AdvisoryBoard.decodeString("")
            contextLabel = AdvisoryBoard.decodeString("")
            idLabel = AdvisoryBoard.decodeString("")
            rating18Level = AdvisoryBoard.decodeString("")
            ratingDetailsLabel = AdvisoryBoard.decodeString("")
            rating16Level = AdvisoryBoard.decodeString("")
            rating14Level = AdvisoryBoard.decodeString("")
        }
    }
}
