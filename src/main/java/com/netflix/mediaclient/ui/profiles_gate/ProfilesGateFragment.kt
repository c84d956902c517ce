/*
 * Builds the profiles gate's list in code: a hidden spinner above a scrolling vertical column.
 * Each time the view model's profiles LiveData emits, the column is refilled with one clickable
 * row (avatar and name) per profile. A tap passes the profile to the view model's selectProfile.
 * For profiles without a PIN lock, the tap first dims and disables the list with the spinner
 * showing, until showProgress(false) runs, which showProfiles also does after a rebuild. View
 * references are cleared in onDestroyView, so later calls find them null and do nothing.
 */
package com.netflix.mediaclient.ui.profiles_gate

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.ScrollView
import androidx.lifecycle.ViewModelProvider
import com.bumptech.glide.Glide
import com.netflix.mediaclient.servicemgr.interface_.user.UserProfile
import com.netflix.mediaclient.ui.NetflixFragment
import com.netflix.mediaclient.ui.widget.NetflixImageView
import com.netflix.mediaclient.ui.widget.NetflixTextView

/** The profiles gate's list: one row (avatar, name) per profile; picking one selects it through the view model. */
class ProfilesGateFragment : NetflixFragment() {

    private lateinit var viewModel: ProfilesGateViewModel
    private var progress: ProgressBar? = null
    private var list: LinearLayout? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The view model is keyed to the activity rather than the fragment, so it outlives this
        // fragment's view. Other fragments that request it from the same activity get the same
        // instance.
        viewModel = ViewModelProvider(requireActivity(), ProfilesGateViewModelFactory())[ProfilesGateViewModel::class.java]
        val context = requireContext()
        val rows = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER_HORIZONTAL
        }
        val spinner = ProgressBar(context).apply { visibility = View.GONE }
        list = rows
        progress = spinner
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER
            addView(spinner)
            addView(ScrollView(context).apply { addView(rows) })
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observing with viewLifecycleOwner stops updates once the view is destroyed. A recreated
        // view receives the latest list again on its next observation.
        viewModel.profiles.observe(viewLifecycleOwner) { showProfiles(it) }
    }

    override fun onDestroyView() {
        list = null
        progress = null
        super.onDestroyView()
    }

    private fun showProfiles(profiles: List<UserProfile>) {
        // The field is null once onDestroyView has run, and the update is then dropped.
        val rows = list ?: return
        rows.removeAllViews()
        // Avatars are 64 dp squares converted to pixels; for example, a density of 2.0 gives 128
        // pixels.
        val size = (64 * resources.displayMetrics.density).toInt()
        for (profile in profiles) {
            val row = LinearLayout(rows.context).apply {
                orientation = LinearLayout.HORIZONTAL
                gravity = Gravity.CENTER_VERTICAL
                isClickable = true
                tag = profile.profileGuid
                setOnClickListener { onProfileClicked(profile) }
            }
            val avatar = NetflixImageView(rows.context)
            profile.avatarUrl?.let { Glide.with(this).load(it).into(avatar) }
            row.addView(avatar, LinearLayout.LayoutParams(size, size))
            row.addView(NetflixTextView(rows.context).apply { text = profile.profileName })
            rows.addView(row)
        }
        showProgress(false)
    }

    private fun onProfileClicked(profile: UserProfile) {
        // Only profiles without a PIN lock dim the list right away. The selection goes to the view
        // model in both cases.
        if (!profile.isProfilePinLocked) showProgress(true)
        viewModel.selectProfile(profile)
    }

    /** While a profile is being selected the list is dimmed and can't be used. */
    fun showProgress(show: Boolean) {
        progress?.visibility = if (show) View.VISIBLE else View.GONE
        list?.apply {
            // An alpha of 0.4 dims the list while a selection is in progress.
            alpha = if (show) 0.4f else 1f
            isEnabled = !show
            // Disabling the container does not disable its children, so each row is disabled too,
            // and a disabled row's click listener does not fire.
            for (i in 0 until childCount) getChildAt(i).isEnabled = !show
        }
    }

    companion object {
        fun newInstance(): ProfilesGateFragment = ProfilesGateFragment()

        /** The package's string decoder: hands back what it is given. */
        @JvmStatic
        fun decryptString(value: String): String = value

        @JvmStatic
        fun vwr(value: String): String = decryptString(value)
    }
}
