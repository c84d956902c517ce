/*
 * Builds the interstitial's profile page in code, with no layout file: an avatar square above the
 * centred profile name, both centred in a vertical LinearLayout. Both values are read from the
 * fragment's arguments, so instances should come from newInstance, which puts them into the
 * bundle.
 */
package com.netflix.mediaclient.ui.identity.interstitial

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import com.netflix.mediaclient.ui.widget.NetflixImageView
import com.netflix.mediaclient.ui.widget.NetflixTextView

/** The interstitial's last page: the profile the handle is for, its avatar above its name. */
class InterstitialProfileCardFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        // 96 dp converted to pixels, for example 192 px at a density of 2.0, used for both the
        // avatar's width and height.
        val size = (96 * resources.displayMetrics.density).toInt()
        val avatar = NetflixImageView(context)
        // Without a URL argument nothing is loaded and the image view stays empty;
        // Glide.with(this) ties the load to this fragment's lifecycle.
        arguments?.getString(ARG_AVATAR_URL)?.let { Glide.with(this).load(it).into(avatar) }
        val name = NetflixTextView(context).apply {
            text = arguments?.getString(ARG_PROFILE_NAME)
            gravity = Gravity.CENTER
        }
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER
            addView(avatar, LinearLayout.LayoutParams(size, size))
            addView(name)
        }
    }

    companion object {
        private const val ARG_AVATAR_URL = "avatarUrl"
        private const val ARG_PROFILE_NAME = "profileName"

        fun newInstance(avatarUrl: String?, profileName: String?) = InterstitialProfileCardFragment().apply {
            arguments = Bundle().apply {
                putString(ARG_AVATAR_URL, avatarUrl)
                putString(ARG_PROFILE_NAME, profileName)
            }
        }
    }
}
