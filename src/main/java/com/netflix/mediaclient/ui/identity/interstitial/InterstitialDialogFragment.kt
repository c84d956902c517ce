/*
 * Shows a dialog that pages through interstitial cards in a ViewPager2, with back, next, done and
 * close buttons and a tab strip that follows the current page. newInstance puts two optional
 * strings into the arguments Bundle, and onViewCreated reads them back to build a
 * HandleInterstitialPagerAdapter. onCreateView fills the shared binding field, onViewCreated and
 * the page callback read it, and onDestroyView clears it, so all view work must happen between
 * those two calls. onStart opens a Logger presentation session and onStop ends it, and sessionId
 * holds the open session in between.
 */
package com.netflix.mediaclient.ui.identity.interstitial

import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import androidx.cardview.widget.CardView
import androidx.viewbinding.ViewBindings
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.netflix.cl.Logger
import com.netflix.cl.model.AppView
import com.netflix.cl.model.event.session.Presentation
import com.netflix.mediaclient.Log
import com.netflix.mediaclient.ui.widget.NetflixDialogFragment
import com.netflix.mediaclient.ui.widget.NetflixTextButton
import com.netflix.mediaclient.util.IntentUtils
import com.netflix.nfgsdk.R
import databinding.InterstitialViewpagerLayoutBinding

class InterstitialDialogFragment : NetflixDialogFragment() {

    /**
     * Id returned by Logger.startSession in onStart; it is null while no session is open, which
     * lets onStop end each session only once.
     */
    @JvmField
    var sessionId: Long? = null
    /**
     * Set in onCreateView and cleared in onDestroyView; other methods unwrap it with !!, so they
     * assume the view currently exists.
     */
    @JvmField
    var binding: InterstitialViewpagerLayoutBinding? = null

    /**
     * Moves one page forward; ViewPager2 clamps the target to its page range, so a press on the
     * last page stays there.
     */
    private fun showNextPage(pager: ViewPager2, it: View?) {
        pager.currentItem = pager.currentItem + 1
    }

    private fun showPreviousPage(pager: ViewPager2, it: View) {
        pager.currentItem = pager.currentItem - 1
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // On tablets or in landscape, the dialog width is set to the share of the screen that
        // 560dp takes, as a percentage; phones in portrait keep the default width.
        if (IntentUtils.isTablet(activity) || resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // 560dp is turned into pixels with the system display density, multiplied by 100 and
            // divided by the screen width in pixels; at density 2.0 and 1600px wide this gives
            // 1120 * 100 / 1600 = 70, with integer division truncating.
            val widthDp =
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 560f, Resources.getSystem().displayMetrics)
                    .toInt() * 100 / resources.displayMetrics.widthPixels
            // Capped so the dialog never exceeds 90 percent: on a 1000px-wide screen at density
            // 2.0 the raw value 112 becomes 90.
            val widthPercent = widthDp.coerceAtMost(90)
            Log.d(
                InterstitialGamesCatalogCardFragment.decodeString(""),
                InterstitialGamesCatalogCardFragment.decodeString("") + widthPercent
            )
            setWidthPercent(this, widthPercent)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.interstitial_viewpager_layout, container, false)
        // id always holds the view currently being looked up, so when a lookup fails the exception
        // below names that view; the children are checked in this fixed order.
        var id = R.id.back_button
        val backButtonView = ViewBindings.findChildViewById<NetflixTextButton>(root, id)
        if (backButtonView != null) {
            id = R.id.closeButton
            val closeButtonView = ViewBindings.findChildViewById<ImageButton>(root, id)
            if (closeButtonView != null) {
                id = R.id.done_button
                val doneButtonView = ViewBindings.findChildViewById<NetflixTextButton>(root, id)
                if (doneButtonView != null) {
                    id = R.id.interstitial_pager
                    val pagerView = ViewBindings.findChildViewById<ViewPager2>(root, id)
                    if (pagerView != null) {
                        id = R.id.interstitial_tab_layout
                        val tabLayoutView = ViewBindings.findChildViewById<TabLayout>(root, id)
                        if (tabLayoutView != null) {
                            id = R.id.next_button
                            val nextButtonView = ViewBindings.findChildViewById<NetflixTextButton>(root, id)
                            if (nextButtonView != null) {
                                // Reached only when all six children exist; the root is cast to
                                // CardView, so the layout's root must be one.
                                binding = InterstitialViewpagerLayoutBinding(
                                    root as CardView,
                                    backButtonView,
                                    closeButtonView,
                                    doneButtonView,
                                    pagerView,
                                    tabLayoutView,
                                    nextButtonView
                                )
                                // Replaces the dialog window's default background with a
                                // transparent one so only the inflated card draws.
                                dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                                return binding!!.rootView
                            }
                        }
                    }
                }
            }
        }
        // Reached when any required child is missing; getResourceName turns the last id tried into
        // its resource name for the message.
        val missingId = root.resources.getResourceName(id)
        throw NullPointerException(InterstitialGamesCatalogCardFragment.decodeString("") + missingId)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the views once they are destroyed; any later binding!! access will throw.
        binding = null
    }

    override fun onStart() {
        super.onStart()
        // Opens one presentation session per start and keeps its id so onStop ends the same
        // session.
        sessionId = Logger.startSession(Presentation(AppView.publicHandleEdModal, null))
        Log.d(
            InterstitialGamesCatalogCardFragment.decodeString(""),
            InterstitialGamesCatalogCardFragment.decodeString("")
        )
        Log.d(
            InterstitialGamesCatalogCardFragment.decodeString(""),
            InterstitialGamesCatalogCardFragment.decodeString("")
        )
    }

    override fun onStop() {
        super.onStop()
        Log.d(
            InterstitialGamesCatalogCardFragment.decodeString(""),
            InterstitialGamesCatalogCardFragment.decodeString("")
        )
        // Ends the session only if one is open, then clears the id so a second onStop without a
        // new onStart does nothing.
        sessionId?.let {
            Logger.endSession(it)
            Log.d(
                InterstitialGamesCatalogCardFragment.decodeString(""),
                InterstitialGamesCatalogCardFragment.decodeString("") + sessionId + ')'
            )
            sessionId = null
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The adapter gets this fragment and two strings from the arguments; each is null when
        // arguments are unset or the key is absent.
        val interstitialPagerAdapter = HandleInterstitialPagerAdapter(
            this,
            arguments?.getString(InterstitialGamesCatalogCardFragment.decodeString("")),
            arguments?.getString(InterstitialGamesCatalogCardFragment.decodeString(""))
        )
        val binding = this@InterstitialDialogFragment.binding!!
        val pager = binding.interstitialPager
        val nextButton = binding.nextButton
        val backButton = binding.backButton
        val doneButton = binding.doneButton
        val stdButton = binding.closeButton
        // The adapter must be set before TabLayoutMediator.attach below, which throws if the pager
        // has no adapter.
        pager.adapter = interstitialPagerAdapter

        pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // Re-reads the field on every call and unwraps it with !!, so the callback expects
                // to fire only while the view exists.
                val binding = this@InterstitialDialogFragment.binding!!
                val nextButton = binding.nextButton
                val backButton = binding.backButton
                val doneButton = binding.doneButton

                // Page 0 hides back but keeps its space (INVISIBLE), page 1 shows back and next,
                // and page 2 swaps next for done; any other position leaves the buttons as they
                // were.
                when (position) {
                    0 -> {
                        backButton.visibility = View.INVISIBLE
                        nextButton.visibility = View.VISIBLE
                        doneButton.visibility = View.GONE
                    }
                    1 -> {
                        backButton.visibility = View.VISIBLE
                        nextButton.visibility = View.VISIBLE
                        doneButton.visibility = View.GONE
                    }
                    2 -> {
                        backButton.visibility = View.VISIBLE
                        nextButton.visibility = View.GONE
                        doneButton.visibility = View.VISIBLE
                    }
                }
                Log.d(
                    InterstitialGamesCatalogCardFragment.decodeString(""),
                    InterstitialGamesCatalogCardFragment.decodeString("") + position
                )
            }
        })

        nextButton.setOnClickListener { showNextPage(pager, it) }

        backButton.setOnClickListener { showPreviousPage(pager, it) }

        doneButton.setOnClickListener { onDoneClicked(it) }

        stdButton.setOnClickListener { onCloseClicked(it) }

        // Creates one tab per adapter page and keeps the selected tab and the pager position in
        // step.
        TabLayoutMediator(binding.interstitialTabLayout, pager) { _, _ ->
            // Nothing to configure per tab.
        }.attach()
    }

    /**
     * Done and the close button both end the dialog the same way, by dismissing it.
     */
    private fun onDoneClicked(it: View) {
        dismiss()
    }

    private fun onCloseClicked(it: View) {
        dismiss()
    }

    companion object {
        const val AVATAR_URL: String = ""
        const val PROFILE_NAME: String = ""
        const val TAG: String = ""

        /**
         * Bundle keys computed once when the companion is initialised; newInstance writes the
         * arguments under these keys.
         */
        private val profileNameKey: String = InterstitialGamesCatalogCardFragment.decodeString("")
        private val avatarUrlKey: String = InterstitialGamesCatalogCardFragment.decodeString("")

        /**
         * Builds the fragment with both values in its arguments; null values are stored as null
         * and reach the adapter that way.
         */
        fun newInstance(
            avatarUrl: String?,
            profileName: String?
        ): InterstitialDialogFragment {
            val fragment = InterstitialDialogFragment()
            val args = Bundle()
            args.putString(avatarUrlKey, avatarUrl)
            args.putString(profileNameKey, profileName)
            fragment.arguments = args
            return fragment
        }
    }
}
