/*
 * Lays out the portrait profile-gate screen as a column: the padded profile header, the discovery
 * sections filling the remaining height, and the versions line at the foot. The view state and
 * profile are collected as state, so new values recompose the screen. The versions line comes from
 * LiveData through observedValue.
 */
package com.netflix.mediaclient.ui.menu.discoverylanding.compose.profilegate

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import app.theme.ThemeColors
import com.netflix.hawkins.consumer.tokens.Token
import androidx.compose.ui.unit.dp
import androidx.lifecycle.LiveData
import com.netflix.mediaclient.servicemgr.interface_.user.UserProfile
import com.netflix.mediaclient.ui.menu.MenuAboutGame
import com.netflix.mediaclient.ui.menu.discoverylanding.DiscoveryMenuFragmentEventHandler
import com.netflix.mediaclient.ui.menu.discoverylanding.DiscoveryViewState
import com.netflix.mediaclient.ui.menu.discoverylanding.compose.common.AboutGameLine
import com.netflix.mediaclient.ui.menu.discoverylanding.compose.common.DiscoverySectionList
import com.netflix.mediaclient.ui.menu.discoverylanding.compose.common.ProfileHeader
import com.netflix.mediaclient.ui.menu.discoverylanding.compose.common.observedValue
import kotlinx.coroutines.flow.StateFlow

/**
 * The discovery screen shown at the profile gate before play, in portrait: the profile (tap to
 * choose another) above the page's sections, the versions line at the bottom.
 */
@Composable
fun DiscoveryProfileGatePortrait(
    discoveryViewState: StateFlow<DiscoveryViewState>,
    currentProfileState: StateFlow<UserProfile?>,
    aboutGameString: LiveData<MenuAboutGame>,
    eventHandler: DiscoveryMenuFragmentEventHandler,
) {
    // Collected while the composable is shown; a new view state redraws the sections.
    val state by discoveryViewState.collectAsState()
    val profile by currentProfileState.collectAsState()
    // The page background token covers the whole column, since it is applied after fillMaxSize.
    Column(Modifier.fillMaxSize().background(ThemeColors.color(Token.Color.PageBackground.value))) {
        ProfileHeader(profile, eventHandler, Modifier.padding(8.dp))
        // weight(1f) makes the list take all the height the header and the versions line leave,
        // which keeps the versions line at the bottom of the screen.
        DiscoverySectionList(state, eventHandler, Modifier.weight(1f))
        // The versions line is always shown here, with no flag deciding it.
        AboutGameLine(aboutGameString.observedValue())
    }
}
