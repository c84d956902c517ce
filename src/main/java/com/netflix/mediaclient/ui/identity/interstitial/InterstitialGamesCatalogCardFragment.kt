/*
 * Inflates one interstitial card, a scrollable layout with a title, and moves accessibility focus
 * to that title each time the fragment resumes. Its companion also holds decodeString, which the
 * other interstitial classes call for their log tags, messages and Bundle keys, and which builds a
 * shared key table on first use.
 */
package com.netflix.mediaclient.ui.identity.interstitial

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityEvent
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBindings
import com.netflix.mediaclient.ui.widget.NetflixImageView
import com.netflix.mediaclient.ui.widget.NetflixTextView
import com.netflix.nfgsdk.R
import databinding.InterstitialGamesCatalogCardBinding

class InterstitialGamesCatalogCardFragment : Fragment() {

    /**
     * Set in onCreateView and cleared in onDestroyView; onResume unwraps it with !!.
     */
    @JvmField
    var binding : InterstitialGamesCatalogCardBinding? = null


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.interstitial_games_catalog_card, container, false)
        // The subtitle must be found first, then the title; id tracks the lookup in progress so
        // the exception names the view that was missing.
        var id = R.id.games_catalog_card_subtitle
        ViewBindings.findChildViewById<NetflixTextView>(root, id)?.let {
        id = R.id.games_catalog_card_title
        val titleView = ViewBindings.findChildViewById<NetflixTextView>(root, id)
        if (titleView != null) {
            val illustrationView = ViewBindings.findChildViewById<NetflixImageView>(root, R.id.games_illustration)
            val nestedScrollView = root as NestedScrollView
            // Only the scroll-view root and the title go into the binding; the root must be a
            // NestedScrollView.
            binding = InterstitialGamesCatalogCardBinding(
                nestedScrollView,
                titleView
            )
            return binding!!.rootView
        }
          }
        val missingId = root.resources.getResourceName(id)
        throw NullPointerException(decodeString("") + missingId)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onResume() {
        super.onResume()
        // The focus event makes accessibility services move to the title whenever the card
        // resumes.
        binding!!.title.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED)
    }
        companion object{
            @JvmField
            var xorKeyTable: CharArray? = null
            val TAG = decodeString("")

            // Strings are stored XOR-ed with a generated key table.
            @JvmStatic
            fun decodeString(input: String): String {
                        // The table has 32767 entries and each input position indexes it, so input
                        // can be at most that long.
                        if (xorKeyTable == null) {
                            xorKeyTable = CharArray(32767)
                            var key = 3
        
                            for (index in 0 until 32767) {
                                // Each key depends on the previous key and the index, so entries
                                // must be generated in order from index 0; the % 63 keeps every
                                // entry in 0..62.
                                key = (key + (key xor index) + 78) % 63
        
                                xorKeyTable!![index] = key.toChar()
                            }
                        }
        
                        val outputBuilder = CharArray(input.length)
                        val inputChars = input.toCharArray()
        
                        // outputBuilder starts as zero chars, so each output char is the input
                        // char XOR the table entry at the same position; equal inputs therefore
                        // always give equal outputs.
                        for (index in input.indices) {
                            outputBuilder[index] =
                                (outputBuilder[index].code + (inputChars[index].code xor
                                        xorKeyTable!![index].code)).toChar()
                        }
        
                        return String(outputBuilder)
                    }
    }
}
