/*
 * Resolves rating drawables for one board from a rating id, using id strings cached in the
 * companion. The companion's init sets AdvisoryBoard.decodeSeed and then calls loadStrings, which
 * decodes and stores those ids. getRatingIconResource buckets the incoming id by hash code, then
 * compares it with the cached strings. Misses yield -1, which takeIf maps to null.
 */
package com.netflix.mediaclient.ui.gdp.viewmodel.contentAdvisory

import android.content.Context
import com.netflix.nfgsdk.R

class KenyaCountryContentAdvisoryProvider : CountryContentAdvisoryProvider {
  companion object {
    /**
     * Public mutable static shared by all instances; in this code only the miss path of the 16
     * branch reads or writes it.
     */
    @JvmField
    var mixState: Int = 6019

    /**
     * Null until loadStrings runs. Because comparisons use ==, a null cache never matches the
     * non-null id that reached the branch.
     */
    private var ratingIdGe: String? = null
    private var ratingIdPg: String? = null
    private var ratingIdPg13: String? = null
    private var ratingId16: String? = null
    private var ratingId18: String? = null

    // decoded parameter names
    private var ratingDetailsNullMessage: String? = null
    private var contextNullMessage: String? = null
    private var idNullMessage: String? = null

    /**
     * The seed is assigned before loadStrings, so every decode in it runs with the seed already
     * set.
     */
    init {
      AdvisoryBoard.decodeSeed = 3282
      loadStrings(false)
    }

    @JvmStatic
    fun loadStrings(again: Boolean) {
      // With again true it first recurses once with false, then repeats the same decodes, so each
      // field is assigned twice.
      if (again) {
        loadStrings(false)
      }
      ratingDetailsNullMessage = AdvisoryBoard.decodeString("")
      ratingId18 = AdvisoryBoard.decodeString("")
      idNullMessage = AdvisoryBoard.decodeString("")
      ratingIdGe = AdvisoryBoard.decodeString("")
      ratingId16 = AdvisoryBoard.decodeString("")
      contextNullMessage = AdvisoryBoard.decodeString("")
      ratingIdPg13 = AdvisoryBoard.decodeString("")
      ratingIdPg = AdvisoryBoard.decodeString("")
    }
  }

  val board: AdvisoryBoard = AdvisoryBoard.KFCB

  /**
   * No advisory icons are offered for this board: every id gives null.
   */
  override fun getAdvisoryIconResource(context: Context, id: String): Int? {
    return null
  }

  override fun getRatingIconResource(
    context: Context,
    ratingDetails: RatingDetails,
    small: Boolean
  ): Int? {
    val ratingId = ratingDetails.ratingId
    // Bucketed by hash and confirmed against the cached ids; a null ratingId matches no branch and
    // returns null.
    return when (ratingId?.hashCode()) {
      47774769 -> if (ratingId == ratingIdGe) R.drawable.kfcb_ratings_ge else -1
      47774770 -> if (ratingId == ratingIdPg) R.drawable.kfcb_ratings_pg else -1
      47774771 -> if (ratingId == ratingId16) {
        R.drawable.kfcb_ratings_16
      } else {
        // While mixState keeps its starting value 6019 (0x1783), the xor is zero, so this block is
        // skipped and the branch just yields -1.
        if ((mixState xor 0x1783) != 0) {
          while (true) {
            val current = mixState
            val next = current + 13
            if (next != 69) {
              if (next != 243) {
                continue
              }
              mixState = current * 41 + current + current
              break
            }
            mixState = (current + current) shr 22
          }
        }
        -1
      }
      47774772 -> if (ratingId == ratingIdPg13) R.drawable.kfcb_ratings_pg13 else -1
      47774773 -> if (ratingId == ratingId18) R.drawable.kfcb_ratings_18 else -1
      else -> -1
    }.takeIf { it > 0 }
  }
}
