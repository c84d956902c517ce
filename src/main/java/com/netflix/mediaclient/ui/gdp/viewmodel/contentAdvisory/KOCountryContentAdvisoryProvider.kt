/*
 * Resolves drawable resource ids for advisory and rating identifiers under one advisory board.
 * Each lookup switches on the string's hash code to pick a bucket. It then confirms the match with
 * an exact comparison against a string returned by AdvisoryBoard.decodeString before choosing the
 * drawable. Any miss yields -1, which takeIf turns into null, so callers get either a positive
 * resource id or null.
 */
package com.netflix.mediaclient.ui.gdp.viewmodel.contentAdvisory

import android.content.Context
import com.netflix.nfgsdk.R

class KOCountryContentAdvisoryProvider: CountryContentAdvisoryProvider {
  companion object {
    const val RATING_ID_ALL: String = ""
    const val RATING_ID_12: String = ""
    const val RATING_ID_15: String = ""
    const val RATING_ID_18: String = ""
    const val RATING_ID_19: String = ""
  }

  /**
   * Fixed board for this provider; the lookup methods below do not read it.
   */
  val board = AdvisoryBoard.KMRB

  // ids are bucketed by hash code first, then compared with the decoded id
  override fun getAdvisoryIconResource(context: Context, id: String): Int? {
    // Two ids with the same hash share a bucket, so the equality check guards against collisions:
    // a colliding id with different text still gets -1. The trailing takeIf maps that -1 to null.
    return when (id.hashCode()) {
      // Six hash values lead to this one drawable, but the single equality test decides whether it
      // is returned.
      1507457, 1507458, 1507459, 1507460, 1507549, 1722845 ->
        if (id == AdvisoryBoard.decodeString("")) R.drawable.ca_kmrb_advisory_sex else -1
      1507461, 1507462, 1507463, 1507485, 1507547, 1722843 ->
        if (id == AdvisoryBoard.decodeString("")) R.drawable.ca_kmrb_advisory_violence else -1
      1507490, 1507491, 1507492, 1507493, 1507524, 1722942 ->
        if (id == AdvisoryBoard.decodeString("")) R.drawable.ca_kmrb_advisory_horror else -1
      1507494, 1507516, 1507517, 1507518, 1507523, 1722940 ->
        if (id == AdvisoryBoard.decodeString("")) R.drawable.ca_kmrb_advisory_drug else -1
      1507519, 1507520, 1507521, 1507522, 1507525, 1722939 ->
        if (id == AdvisoryBoard.decodeString("")) R.drawable.ca_kmrb_advisory_imitable_behavior else -1
      1507486, 1507487, 1507488, 1507489, 1507550, 1722844 ->
        if (id == AdvisoryBoard.decodeString("")) R.drawable.ca_kmrb_advisory_language else -1
      1507432, 1507454, 1507455, 1507456, 1507548, 1722941 ->
        if (id == AdvisoryBoard.decodeString("")) R.drawable.ca_kmrb_advisory_theme else -1
      else -> -1
    }.takeIf { it > 0 }
  }

  override fun getRatingIconResource(
    context: Context,
    ratingDetails: RatingDetails,
    small: Boolean
  ): Int? {
    val ratingId = ratingDetails.ratingId
    // A null ratingId makes the subject null, which matches no branch, so the result is -1 and
    // then null.
    return when (ratingId?.hashCode()) {
      56535 -> if (ratingId == AdvisoryBoard.decodeString("")) R.drawable.ca_kmrb_rating_all else -1
      56536 -> if (ratingId == AdvisoryBoard.decodeString("")) R.drawable.ca_kmrb_rating_12 else -1
      56537 -> if (ratingId == AdvisoryBoard.decodeString("")) R.drawable.ca_kmrb_rating_15 else -1
      56538 -> if (ratingId == AdvisoryBoard.decodeString("")) R.drawable.ca_kmrb_rating_18 else -1
      47775735 -> if (ratingId == AdvisoryBoard.decodeString("")) R.drawable.ca_kmrb_rating_19 else -1
      else -> -1
    }.takeIf { it > 0 }
  }
}
