/*
 * Resolves an AdvisoryBoard.ESRB rating level to one of five drawable ids by comparing it with
 * level strings kept in the companion object. Loading the class runs the companion init, which
 * writes decodeKey and then assigns every level field through resetStrings. Advisory icons are
 * never returned: every id gives null.
 */
package com.netflix.mediaclient.ui.gdp.viewmodel.contentAdvisory

import android.content.Context
import com.netflix.nfgsdk.R

class ESRBContentAdvisoryProvider : CountryContentAdvisoryProvider {
    val board: AdvisoryBoard = AdvisoryBoard.ESRB
    override fun getAdvisoryIconResource(context: Context, id: String): Int? = null

    override fun getRatingIconResource(
        context: Context,
        ratingDetails: RatingDetails,
        small: Boolean,
    ): Int? {
        // The level strings are compared in order: E, E10, T, M, AO. Anything else falls through
        // to -1.
        val iR = when (ratingDetails.ratingLevel) {
            ESRBContentAdvisoryProvider.levelE -> R.drawable.esrb_rating_e
            ESRBContentAdvisoryProvider.levelE10 -> R.drawable.esrb_rating_e10
            ESRBContentAdvisoryProvider.levelT -> R.drawable.esrb_rating_t
            ESRBContentAdvisoryProvider.levelM -> R.drawable.esrb_rating_m
            ESRBContentAdvisoryProvider.levelAO -> R.drawable.esrb_rating_ao
            else -> -1
        }
        // Only a positive id is returned. For example, a level equal to levelT yields
        // R.drawable.esrb_rating_t, and the -1 fallback becomes null.
        return if (iR > 0) iR else null
    }

    companion object {

        init {
            // This must precede resetStrings, whose decode calls follow it. The other three
            // providers write the same value.
            AdvisoryBoard.decodeKey = 3282
            resetStrings()
        }


        @JvmStatic
        fun resetStrings(force: Boolean = false) {
            // Passing true decodes and assigns all eight fields twice. The nested call uses false
            // and stops there.
            if (force) resetStrings()
            ESRBContentAdvisoryProvider.levelE = AdvisoryBoard.decode("")
            ESRBContentAdvisoryProvider.ratingDetailsMessage = AdvisoryBoard.decode("")
            ESRBContentAdvisoryProvider.levelM = AdvisoryBoard.decode("")
            ESRBContentAdvisoryProvider.contextMessage = AdvisoryBoard.decode("")
            ESRBContentAdvisoryProvider.levelT = AdvisoryBoard.decode("")
            ESRBContentAdvisoryProvider.idMessage = AdvisoryBoard.decode("")
            ESRBContentAdvisoryProvider.levelE10 = AdvisoryBoard.decode("")
            ESRBContentAdvisoryProvider.levelAO = AdvisoryBoard.decode("")
        }

        /**
         * These are lateinit fields, filled during class loading by the companion init.
         */
        private lateinit var levelE: String
        private lateinit var ratingDetailsMessage: String
        private lateinit var levelM: String
        private lateinit var contextMessage: String
        private lateinit var levelT: String
        private lateinit var idMessage: String
        private lateinit var levelE10: String
        private lateinit var levelAO: String
    }
}
