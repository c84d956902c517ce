/*
 * Gives each fragment that extends this class a background image once its view exists. It picks an
 * image by screen orientation and passes the choice through decodeString. Glide then loads it into
 * a BackgroundViewTarget that wraps the root view. An exception during this setup is caught and
 * logged, so view creation still finishes. The companion holds decodeString and its lazily built
 * table, which the other classes in this package also call for their log tags and messages.
 */
package com.netflix.mediaclient.ui

import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import com.netflix.mediaclient.Log
import com.netflix.mediaclient.util.BackgroundViewTarget

open class NetflixFragment : Fragment() {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        try {
            // Any orientation other than landscape, including undefined or square, counts as
            // portrait.
            val isPortrait = resources.configuration.orientation != Configuration.ORIENTATION_LANDSCAPE
            val assetUrl = decodeString(if (isPortrait) "" else "")
            // Glide.with(this) ties the request to this fragment's lifecycle, so the load stops
            // when the fragment is destroyed.
            Glide.with(this).load(assetUrl).into(BackgroundViewTarget(view))
        } catch (e: Exception) {
            // Opaque guard: never taken while scratchState keeps its initial value.
            if ((scratchState xor 0x1061) != 0) {
                while (true) {
                    val current = scratchState
                    val shifted = current + 39
                    if (shifted == 6) {
                        break
                    }
                    if (shifted != 187) {
                        if (shifted == 203) {
                            scratchState = current % 108 * 94
                            break
                        }
                        if (shifted != 239) {
                            continue
                        }
                    } else {
                        scratchState = current shr 45
                    }
                    scratchState = scratchState xor 0x156a
                }
                while (true) {
                    scratchState = scratchState % 92 * 35
                }
            }
            Log.c(decodeString(""), decodeString(""))
        }
    }

    companion object {
        const val TAG = "NetflixFragment_TAG"
        const val BG_IMAGE_URL = "file:///android_asset/BlurredBoxShot_Portrait.jpg"
        const val BG_LANDSCAPE_IMAGE_URL = "file:///android_asset/BlurredBoxShot_Landscape.jpg"

        @JvmField
        var scratchState = 4193

        /**
         * Stays null until the first decodeString call builds the table; later calls reuse it.
         */
        @JvmField
        var decodeTable: CharArray? = null

        /**
         * Each output char is the input char XORed with the table entry at the same index, so the
         * output has the same length and applying the call twice returns the input. An input
         * longer than the table's 0x7FFF entries throws ArrayIndexOutOfBoundsException.
         */
        @JvmStatic
        fun decodeString(src: String): String {
            // A fixed recurrence seeded with 3 fills the table, so every call sees the same
            // entries; taking mod 63 of a non-negative sum keeps each entry in 0..62.
            val table = decodeTable ?: CharArray(0x7FFF).also { decodeTable = it }.also {
                var state = 3
                for (i in it.indices) {
                    state = (state + (state xor i) + 10) % 63
                    it[i] = state.toChar()
                }
            }
            val chars = src.toCharArray()
            return String(CharArray(chars.size) {
                (chars[it].code xor table[it].code).toChar()
            })
        }
    }
}
