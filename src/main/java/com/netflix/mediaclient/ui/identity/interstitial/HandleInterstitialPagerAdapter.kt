package com.netflix.mediaclient.ui.identity.interstitial

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

/** The interstitial's three pages: the games catalog, handles on leaderboards, and the player's own profile. */
class HandleInterstitialPagerAdapter(
    fragment: Fragment,
    private val avatarUrl: String?,
    private val profileName: String?,
) : FragmentStateAdapter(fragment) {

    override fun getItemCount(): Int = 3

    override fun createFragment(position: Int): Fragment = when (position) {
        0 -> InterstitialGamesCatalogCardFragment()
        1 -> InterstitialHandlesCardFragment()
        else -> InterstitialProfileCardFragment.newInstance(avatarUrl, profileName)
    }
}
