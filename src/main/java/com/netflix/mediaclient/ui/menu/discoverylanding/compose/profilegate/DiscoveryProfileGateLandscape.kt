/*
 * Lays out the landscape profile-gate screen as a row split one third to two thirds. A padded
 * column holds the profile header on the left, and the discovery section list fills the right.
 * Both flows are collected as state, so a new view state or profile recomposes the row.
 */
package com.netflix.mediaclient.ui.menu.discoverylanding.compose.profilegate

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import app.theme.ThemeColors
import com.netflix.hawkins.consumer.tokens.Token
import androidx.compose.ui.unit.dp
import com.netflix.mediaclient.servicemgr.interface_.user.UserProfile
import com.netflix.mediaclient.ui.menu.discoverylanding.DiscoveryMenuFragmentEventHandler
import com.netflix.mediaclient.ui.menu.discoverylanding.DiscoveryViewState
import com.netflix.mediaclient.ui.menu.discoverylanding.compose.common.DiscoverySectionList
import com.netflix.mediaclient.ui.menu.discoverylanding.compose.common.ProfileHeader
import kotlinx.coroutines.flow.StateFlow

/**
 * The discovery screen shown at the profile gate before play, in landscape: the profile (tap to
 * choose another) on the left, the page's sections on the right.
 */
@Composable
fun DiscoveryProfileGateLandscape(
    discoveryViewState: StateFlow<DiscoveryViewState>,
    currentProfileState: StateFlow<UserProfile?>,
    eventHandler: DiscoveryMenuFragmentEventHandler,
) {
    // Collected for the whole time this composable is shown; each new view state redraws the
    // section list.
    val state by discoveryViewState.collectAsState()
    val profile by currentProfileState.collectAsState()
    // The page background token colours the full row behind both panes.
    Row(Modifier.fillMaxSize().background(ThemeColors.color(Token.Color.PageBackground.value))) {
        // This column's weight(1f) against the list's weight(2f) gives it a third of the row's
        // width. For example, on a 900-pixel row, 300 pixels go to the profile and 600 to the
        // sections.
        Column(Modifier.weight(1f).fillMaxHeight().padding(16.dp)) {
            ProfileHeader(profile, eventHandler)
        }
        // fillMaxHeight lets the section list use the row's full height beside the profile column.
        DiscoverySectionList(state, eventHandler, Modifier.weight(2f).fillMaxHeight())
    }
}
