package com.netflix.mediaclient.ui.gdp.viewmodel.contentAdvisory

/** A game's rating as a board gives it. */
interface RatingDetails {
    val advisoryBoard: AdvisoryBoard?
    val ratingLevel: String?
    val ratingValue: String?
    val ratingId: String?
    val ratingDescription: String?
    val ratingShortDescription: String?
}
