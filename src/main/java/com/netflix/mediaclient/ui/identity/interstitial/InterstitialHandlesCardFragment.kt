/*
 * Inflates the handles education card, a scrollable layout with a title and three sample
 * leaderboard rows, and moves accessibility focus to the title on each resume. onCreateView fails
 * with the missing view's resource name if any required child is absent, and onDestroyView clears
 * the binding that onResume reads.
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
import com.netflix.mediaclient.ui.widget.NetflixTextView
import com.netflix.nfgsdk.R
import databinding.InterstitialHandlesCardBinding

class InterstitialHandlesCardFragment : Fragment() {
    @JvmField
    var binding : InterstitialHandlesCardBinding? = null


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.interstitial_handles_card, container, false)
        // Bronze, gold, silver and the title are checked in that order; id always holds the one
        // being looked up, so the exception names the first missing view.
        var id = R.id.example_leaderboard_bronze
        ViewBindings.findChildViewById<NetflixTextView>(root, id)?.let {
            id = R.id.example_leaderboard_gold
            ViewBindings.findChildViewById<NetflixTextView>(root, id)?.let {
                id = R.id.example_leaderboard_silver
                ViewBindings.findChildViewById<NetflixTextView>(root, id)?.let {
                    id = R.id.handle_education_card_title
                    val titleView = ViewBindings.findChildViewById<NetflixTextView>(root, id)
                    if (titleView != null) {
                        val subtitleView = ViewBindings.findChildViewById<NetflixTextView>(root, R.id.leaderboard_card_subtitle)
                        val nestedScrollView = root as NestedScrollView
                        // Only the root and the title are kept; the three leaderboard rows just
                        // have to exist, and the root must be a NestedScrollView.
                        binding = InterstitialHandlesCardBinding(
                            nestedScrollView,
                            titleView
                        )
                        return binding!!.rootView
                    }
                }
            }
        }

        val missingId = root.resources.getResourceName(id)
        throw NullPointerException(InterstitialGamesCatalogCardFragment.decodeString("") + missingId)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onResume() {
        super.onResume()
        // binding!! relies on onResume running while the view exists; the event moves
        // accessibility focus to the title.
        binding!!.title.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED)
    }
    companion object{
        val TAG = InterstitialGamesCatalogCardFragment.decodeString("")
        }
}
