/*
 * Maps an ACB rating level to a drawable resource id for the rating badge, and reports no advisory
 * icons. getRatingIconResource compares ratingDetails.ratingLevel against five level strings held
 * in the companion object. The companion's init runs initStrings, which fills those strings
 * through AdvisoryBoard.decodeString, so they are set once the class is initialized and before any
 * instance is used. A level that matches none of them ends as -1 and reaches the caller as null.
 */
package com.netflix.mediaclient.ui.gdp.viewmodel.contentAdvisory

import android.content.Context

import com.netflix.nfgsdk.R

/**
 * ACB ratings/advisory provider
 */
class ACBContentAdvisoryProvider : CountryContentAdvisoryProvider {
    /**
     * Set to AdvisoryBoard.ACB for every instance; nothing in this class reads it.
     */
    val board: AdvisoryBoard = AdvisoryBoard.ACB

    override fun getAdvisoryIconResource(context: Context, id: String): Int? {
        //we don't have advisories for this board
        return null
    }

    /**
     * Matches on ratingLevel, not ratingValue, and never consults small, so one drawable serves
     * both sizes. A null ratingLevel equals none of the lateinit strings, so it falls to else.
     */
    override fun getRatingIconResource(context: Context, ratingDetails: RatingDetails, small: Boolean): Int? {
        val ratingLevel = ratingDetails.ratingLevel
        val resId = when(ratingLevel) {
            gRatingLevel -> R.drawable.ic_acb_g
            pgRatingLevel -> R.drawable.ic_acb_pg
            mRatingLevel -> R.drawable.ic_acb_m
            maRatingLevel -> R.drawable.ic_acb_ma
            rating18Level -> R.drawable.ic_acb_18
            else -> {
                // Only runs once the counter has been lowered below its initial value
                if (ratingLevel?.hashCode() == 48625 && branchCounter <= 3666) {
                    while (true) {
                        val current = branchCounter
                        if (current + 13 != 75) continue
                        branchCounter = current + current + current + current
                    }
                }
                -1
            }
        }
        // Resource ids are positive, so only the -1 from else is turned into null; for example an
        // unknown level gives -1 here and the caller receives null.
        return if (resId > 0) resId else null
    }

    companion object {
        @JvmField
        var branchCounter = 3667
        private lateinit var gRatingLevel: String
        private lateinit var pgRatingLevel: String
        private lateinit var maRatingLevel: String
        private lateinit var mRatingLevel: String
        private lateinit var rating18Level: String
        private lateinit var idLabel: String
        private lateinit var contextLabel: String
        private lateinit var ratingDetailsLabel: String
        init {
            AdvisoryBoard.stateCounter = 3282
            initStrings(false)
        }
        @JvmStatic
        fun initStrings(reinit: Boolean) {
            if (reinit) {
                initStrings(false)
            }
            pgRatingLevel = AdvisoryBoard.decodeString("")
            gRatingLevel = AdvisoryBoard.decodeString("")
            maRatingLevel = AdvisoryBoard.decodeString("")
            mRatingLevel = AdvisoryBoard.decodeString("")
            idLabel = AdvisoryBoard.decodeString("")
            contextLabel = AdvisoryBoard.decodeString("")
            ratingDetailsLabel = AdvisoryBoard.decodeString("")
            rating18Level = AdvisoryBoard.decodeString("")
        }
    }
}
