/*
 * Converts an AdvisoryBoard.GRAC rating level into one of five drawable ids. The conversion
 * compares the level with strings that the companion decodes once when the class loads. The init
 * sets decodeKey on AdvisoryBoard first, then calls resetStrings, so every level field holds a
 * value before getRatingIconResource reads it.
 */
package com.netflix.mediaclient.ui.gdp.viewmodel.contentAdvisory

import android.content.Context
import com.netflix.nfgsdk.R

class GRACContentAdvisoryProvider : CountryContentAdvisoryProvider {
    val board: AdvisoryBoard = AdvisoryBoard.GRAC
    /**
     * No advisory icon exists for this board, so any id returns null.
     */
    override fun getAdvisoryIconResource(context: Context, id: String): Int? = null

    override fun getRatingIconResource(
        context: Context,
        ratingDetails: RatingDetails,
        small: Boolean,
    ): Int? {
        // The level is matched by equality against levelAll, level12, level15, level18 and
        // level19. No match gives -1.
        val iR = when (ratingDetails.ratingLevel) {
            GRACContentAdvisoryProvider.levelAll -> R.drawable.grac_rating_all
            GRACContentAdvisoryProvider.level12 -> R.drawable.grac_rating_12
            GRACContentAdvisoryProvider.level15 -> R.drawable.grac_rating_15
            GRACContentAdvisoryProvider.level18 -> R.drawable.grac_rating_18
            GRACContentAdvisoryProvider.level19 -> R.drawable.grac_rating_19
            else -> -1
        }
        // A match on level19 returns R.drawable.grac_rating_19. The -1 fallback, or any
        // non-positive id, returns null.
        return if (iR > 0) iR else null
    }

    companion object {

        init {
            AdvisoryBoard.decodeKey = 3282
            resetStrings()
        }


        @JvmStatic
        fun resetStrings(force: Boolean = false) {
            // Passing true runs the assignments once inside a non-forcing call and once more here.
            if (force) resetStrings()
            GRACContentAdvisoryProvider.idMessage = AdvisoryBoard.decode("")
            GRACContentAdvisoryProvider.levelAll = AdvisoryBoard.decode("")
            GRACContentAdvisoryProvider.level19 = AdvisoryBoard.decode("")
            GRACContentAdvisoryProvider.level12 = AdvisoryBoard.decode("")
            GRACContentAdvisoryProvider.level18 = AdvisoryBoard.decode("")
            GRACContentAdvisoryProvider.level15 = AdvisoryBoard.decode("")
            GRACContentAdvisoryProvider.ratingDetailsMessage = AdvisoryBoard.decode("")
            GRACContentAdvisoryProvider.contextMessage = AdvisoryBoard.decode("")
        }

        /**
         * All eight are lateinit and written only by resetStrings.
         */
        private lateinit var idMessage: String
        private lateinit var levelAll: String
        private lateinit var level19: String
        private lateinit var level12: String
        private lateinit var level18: String
        private lateinit var level15: String
        private lateinit var ratingDetailsMessage: String
        private lateinit var contextMessage: String
    }
}
