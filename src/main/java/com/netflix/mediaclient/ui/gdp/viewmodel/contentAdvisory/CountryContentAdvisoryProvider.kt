package com.netflix.mediaclient.ui.gdp.viewmodel.contentAdvisory

import android.content.Context

/**
 * Fetches the rating drawable resources for a [RatingDetails] and its [AdvisoryBoard]
 */
interface CountryContentAdvisoryProvider {

    /**
     * Return null if not found
     */
    fun getRatingIconResource(
        context: Context,
        ratingDetails: RatingDetails,
        small: Boolean = false
    ): Int?

    /**
     * Return null if not found
     */
    fun getAdvisoryIconResource(context: Context, id: String): Int?
}
