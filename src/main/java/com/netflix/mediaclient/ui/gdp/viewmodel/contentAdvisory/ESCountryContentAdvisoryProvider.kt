/*
 * Maps a rating level from RatingDetails to one of five drawable ids for the AdvisoryBoard.ES
 * board. It compares the level against strings held in the companion object. The companion's init
 * stores decodeKey and then fills those strings through resetStrings, so they are set before any
 * instance can look them up.
 */
package com.netflix.mediaclient.ui.gdp.viewmodel.contentAdvisory

import android.content.Context
import com.netflix.nfgsdk.R

class ESCountryContentAdvisoryProvider : CountryContentAdvisoryProvider {
    val board: AdvisoryBoard = AdvisoryBoard.ES
    override fun getAdvisoryIconResource(context: Context, id: String): Int? = null

    override fun getRatingIconResource(
        context: Context,
        ratingDetails: RatingDetails,
        small: Boolean,
    ): Int? {
        // This is a string equality check against each level field. The first match wins, and -1
        // marks a level that matches none.
        val iR = when (ratingDetails.ratingLevel) {
            ESCountryContentAdvisoryProvider.level0 -> R.drawable.ca_es_ratings_0
            ESCountryContentAdvisoryProvider.level7 -> R.drawable.ca_es_ratings_7
            ESCountryContentAdvisoryProvider.level12 -> R.drawable.ca_es_ratings_12
            ESCountryContentAdvisoryProvider.level16 -> R.drawable.ca_es_ratings_16
            ESCountryContentAdvisoryProvider.level18 -> R.drawable.ca_es_ratings_18
            else -> -1
        }
        // A level equal to level16 returns R.drawable.ca_es_ratings_16. An unmatched level reaches
        // -1, and this check turns it into null.
        return if (iR > 0) iR else null
    }

    companion object {

        init {
            AdvisoryBoard.decodeKey = 3282
            resetStrings()
        }


        @JvmStatic
        fun resetStrings(force: Boolean = false) {
            // With force set, this first runs once with the default false, which cannot recurse
            // again. The assignments below then run a second time.
            if (force) resetStrings()
            ESCountryContentAdvisoryProvider.ratingDetailsMessage = AdvisoryBoard.decode("")
            ESCountryContentAdvisoryProvider.idMessage = AdvisoryBoard.decode("")
            ESCountryContentAdvisoryProvider.level18 = AdvisoryBoard.decode("")
            ESCountryContentAdvisoryProvider.level0 = AdvisoryBoard.decode("")
            ESCountryContentAdvisoryProvider.level7 = AdvisoryBoard.decode("")
            ESCountryContentAdvisoryProvider.level16 = AdvisoryBoard.decode("")
            ESCountryContentAdvisoryProvider.level12 = AdvisoryBoard.decode("")
            ESCountryContentAdvisoryProvider.contextMessage = AdvisoryBoard.decode("")
        }

        /**
         * These are lateinit, so reading one before resetStrings has run would throw.
         */
        private lateinit var contextMessage: String
        private lateinit var ratingDetailsMessage: String
        private lateinit var idMessage: String
        private lateinit var level18: String
        private lateinit var level0: String
        private lateinit var level7: String
        private lateinit var level16: String
        private lateinit var level12: String
    }
}
