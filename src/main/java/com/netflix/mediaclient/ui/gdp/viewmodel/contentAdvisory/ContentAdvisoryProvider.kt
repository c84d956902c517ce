package com.netflix.mediaclient.ui.gdp.viewmodel.contentAdvisory

import android.content.Context
import java.util.Locale

/**
 * Provides helper methods to present content advisory to the user.
 */
object ContentAdvisoryProvider {

    @JvmField
    val providerCache: LinkedHashMap<AdvisoryBoard, CountryContentAdvisoryProvider> =
        LinkedHashMap()
    @JvmField
    val twoLineProvider: TwoLineContentAdvisoryProvider = TwoLineContentAdvisoryProvider()

    /**
     * Returns a drawable specific to the rating details passed in parameters
     *
     * @param context the context to fetch the drawable from
     * @param ratingDetails the rating details to be used to fetch the icon
     *
     * @return an int referencing the resource id in the R file
     */
    fun getRatingIconResource(
        context: Context,
        ratingDetails: RatingDetails,
        small: Boolean = false
    ): Int? = getProvider(ratingDetails.advisoryBoard).getRatingIconResource(
        context,
        ratingDetails,
        small
    )

    /**
     * Returns a drawable specific to the board passed in parameters
     *
     * @param context the context to fetch the drawable from
     * @param board the board that will be used to fetch the drawable
     * @param iconId the id that will be used to fetch the drawable
     *
     * @return an int referencing the resource id in the R file
     */
    fun getAdvisoryIconResource(context: Context, board: AdvisoryBoard, iconId: String): Int? = getProvider(board).getAdvisoryIconResource(context, iconId.uppercase(Locale.US))

    fun getProvider(board: AdvisoryBoard?): CountryContentAdvisoryProvider = when (board) {
        null -> twoLineProvider
        else -> providerCache[board] ?: when (board) {
            AdvisoryBoard.ES -> ESCountryContentAdvisoryProvider()
            AdvisoryBoard.KMRB -> KOCountryContentAdvisoryProvider()
            AdvisoryBoard.KFCB -> KenyaCountryContentAdvisoryProvider()
            AdvisoryBoard.NICAM -> NLCountryContentAdvisoryProvider()
            AdvisoryBoard.BRAZIL -> BRCountryContentAdvisoryProvider()
            AdvisoryBoard.BBFC -> UKCountryContentAdvisoryProvider()
            AdvisoryBoard.ZA -> ZACountryContentAdvisoryProvider()
            AdvisoryBoard.PEGI -> PEGIContentAdvisoryProvider()
            AdvisoryBoard.GRAC -> GRACContentAdvisoryProvider()
            AdvisoryBoard.GRAC_18 -> GRACContentAdvisoryProvider()
            AdvisoryBoard.GRAC_19 -> GRACContentAdvisoryProvider()
            AdvisoryBoard.BR_PLAY -> BRPLAYContentAdvisoryProvider()
            AdvisoryBoard.ESRB -> ESRBContentAdvisoryProvider()
            AdvisoryBoard.IARC -> IARCContentAdvisoryProvider()
            AdvisoryBoard.USK -> USKContentAdvisoryProvider()
            AdvisoryBoard.ACB -> ACBContentAdvisoryProvider()
            AdvisoryBoard.NZ -> NZCountryContentAdvisoryProvider()
        }.apply {
            providerCache[board] = this
        }
    } ?: twoLineProvider
}
