/*
 * Turns an AdvisoryBoard.IARC rating level into one of five drawable ids by matching it against
 * level strings held in the companion object. The companion init sets decodeKey and calls
 * resetStrings, so those strings are assigned when the class loads. That happens before any call
 * can compare against them. Unmatched levels fall to an else branch that reads the shared
 * guardValue field and yields -1. The whole lookup then returns null for them.
 */
package com.netflix.mediaclient.ui.gdp.viewmodel.contentAdvisory

import android.content.Context
import com.netflix.nfgsdk.R

class IARCContentAdvisoryProvider : CountryContentAdvisoryProvider {
    val board: AdvisoryBoard = AdvisoryBoard.IARC
    /**
     * This board has no advisory icons, so null is returned for every id.
     */
    override fun getAdvisoryIconResource(context: Context, id: String): Int? = null

    override fun getRatingIconResource(
        context: Context,
        ratingDetails: RatingDetails,
        small: Boolean,
    ): Int? {
        // The level is read once into a local, so both the matching and the else branch work on
        // the same value.
        val ratingLevel = ratingDetails.ratingLevel
        val iR = when (ratingLevel) {
            IARCContentAdvisoryProvider.level3 -> R.drawable.iarc_rating_3
            IARCContentAdvisoryProvider.level7 -> R.drawable.iarc_rating_7
            IARCContentAdvisoryProvider.level12 -> R.drawable.iarc_rating_12
            IARCContentAdvisoryProvider.level16 -> R.drawable.iarc_rating_16
            IARCContentAdvisoryProvider.level18 -> R.drawable.iarc_rating_18
            else -> {
                // This is null when ratingLevel is null, and the condition below then fails at
                // once.
                val hashCode = ratingLevel?.hashCode()
                // Never entered while guardValue keeps its initial value of 3631
                if (hashCode != null && hashCode != 1634 && hashCode != 1661 && hashCode != 1784 &&
                    hashCode != 48656 && hashCode != 1507423 && guardValue <= 3630
                ) {
                    var previous = guardValue
                    while (true) {
                        previous = guardValue
                        val shifted = previous + 13
                        val next: Int
                        if (shifted != 35) {
                            if (shifted == 80) {
                                break
                            }
                            if (shifted != 195) {
                                if (shifted != 366) {
                                    continue
                                }
                                next = (guardValue + previous) xor 0xbd4
                            } else {
                                next = ((guardValue * 94) xor 0x8ef) % 11
                            }
                        } else {
                            guardValue = previous % 45
                            next = ((guardValue * 94) xor 0x8ef) % 11
                        }
                        guardValue = next
                        break
                    }
                    while (true) {
                        guardValue = (guardValue xor 0x11f4) % 72
                        guardValue = (guardValue + previous) xor 0xbd4
                    }
                }
                -1
            }
        }
        // A level equal to level7 returns R.drawable.iarc_rating_7. Every path through the else
        // branch ends at -1, which becomes null here.
        return if (iR > 0) iR else null
    }

    companion object {
        /**
         * This is a JVM static field shared by every instance and writable from outside the class.
         * Its value decides whether the else branch above enters its loops.
         */
        @JvmField
        var guardValue = 3631

        init {
            // This is assigned before resetStrings so that the decode calls in it run after it.
            // The ES, ESRB and GRAC providers set the same number.
            AdvisoryBoard.decodeKey = 3282
            resetStrings()
        }


        @JvmStatic
        fun resetStrings(force: Boolean = false) {
            if (force) resetStrings()
            IARCContentAdvisoryProvider.level12 = AdvisoryBoard.decode("")
            IARCContentAdvisoryProvider.level3 = AdvisoryBoard.decode("")
            IARCContentAdvisoryProvider.idMessage = AdvisoryBoard.decode("")
            IARCContentAdvisoryProvider.level18 = AdvisoryBoard.decode("")
            IARCContentAdvisoryProvider.contextMessage = AdvisoryBoard.decode("")
            IARCContentAdvisoryProvider.ratingDetailsMessage = AdvisoryBoard.decode("")
            IARCContentAdvisoryProvider.level16 = AdvisoryBoard.decode("")
            IARCContentAdvisoryProvider.level7 = AdvisoryBoard.decode("")
        }

        /**
         * These are lateinit, and reading one before resetStrings has finished would throw.
         */
        private lateinit var level12: String
        private lateinit var level3: String
        private lateinit var idMessage: String
        private lateinit var level18: String
        private lateinit var ratingDetailsMessage: String
        private lateinit var contextMessage: String
        private lateinit var level16: String
        private lateinit var level7: String
    }
}
