/*
 * Lays out the discovery home for a landscape screen as two side-by-side columns at a 1:2 width
 * ratio. Each StateFlow is collected with collectAsState and each LiveData through observedValue,
 * so a new value recomposes the parts that read it. Every tap and impression goes to the one event
 * handler. The left column holds the game, the player and the menu's actions; the right shows
 * either the offline notice or the page's sections, depending on the internet state.
 */
package com.netflix.mediaclient.ui.menu.discoverylanding.compose.home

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
import androidx.lifecycle.LiveData
import com.netflix.games.progression.achievements.uiInfra.api.models.AchievementCount
import com.netflix.mediaclient.servicemgr.interface_.user.UserProfile
import com.netflix.mediaclient.ui.menu.MenuAboutGame
import com.netflix.mediaclient.ui.menu.discoverylanding.CurrentGame
import com.netflix.mediaclient.ui.menu.discoverylanding.DiscoveryMenuFragmentEventHandler
import com.netflix.mediaclient.ui.menu.discoverylanding.DiscoveryViewState
import com.netflix.mediaclient.ui.menu.discoverylanding.compose.common.AboutGameLine
import com.netflix.mediaclient.ui.menu.discoverylanding.compose.common.AchievementCountLabel
import com.netflix.mediaclient.ui.menu.discoverylanding.compose.common.DiscoverySectionList
import com.netflix.mediaclient.ui.menu.discoverylanding.compose.common.GamesLogo
import com.netflix.mediaclient.ui.menu.discoverylanding.compose.common.InternetState
import com.netflix.mediaclient.ui.menu.discoverylanding.compose.common.MenuActions
import com.netflix.mediaclient.ui.menu.discoverylanding.compose.common.OfflineNotice
import com.netflix.mediaclient.ui.menu.discoverylanding.compose.common.PrimaryAction
import com.netflix.mediaclient.ui.menu.discoverylanding.compose.common.ProfileHeader
import com.netflix.mediaclient.ui.menu.discoverylanding.compose.common.observedValue
import designsystem.components.AppText
import kotlinx.coroutines.flow.StateFlow

/**
 * The discovery home in landscape: on the left the game (logo, title, play or resume), the player
 * (profile, achievements) and the menu's actions; on the right the page's sections. [observableTimestamp]
 * shows the versions line.
 */
@Composable
fun DiscoveryHomeLandscape(
    internetState: StateFlow<InternetState>,
    discoveryViewState: StateFlow<DiscoveryViewState>,
    currentGame: StateFlow<CurrentGame>,
    gamesLogoUrlState: StateFlow<String>,
    primaryActionText: Int,
    observableTimestamp: Boolean,
    currentProfileState: StateFlow<UserProfile?>,
    achievementCountState: LiveData<AchievementCount>,
    aboutGameString: LiveData<MenuAboutGame>,
    eventHandler: DiscoveryMenuFragmentEventHandler,
) {
    // Each delegate reads its flow's current value, so the screen recomposes whenever any of the
    // five flows emits.
    val internet by internetState.collectAsState()
    val state by discoveryViewState.collectAsState()
    val game by currentGame.collectAsState()
    val logo by gamesLogoUrlState.collectAsState()
    val profile by currentProfileState.collectAsState()
    // Weights 1 and 2 split the width into a third and two thirds; on a 900 dp wide screen the
    // left column gets 300 dp and the right 600 dp.
    Row(Modifier.fillMaxSize().background(ThemeColors.color(Token.Color.PageBackground.value))) {
        Column(Modifier.weight(1f).fillMaxHeight().padding(16.dp)) {
            GamesLogo(logo)
            AppText(game.title, Modifier.padding(vertical = 8.dp), maxLines = 2)
            // No content description is passed, and this is the expanded button, so its tap event
            // carries true.
            PrimaryAction(primaryActionText, null, expanded = true, eventHandler = eventHandler)
            ProfileHeader(profile, eventHandler)
            AchievementCountLabel(achievementCountState.observedValue(), eventHandler)
            MenuActions(eventHandler)
            // The versions line is composed only when observableTimestamp is true; otherwise its
            // LiveData is never observed.
            if (observableTimestamp) AboutGameLine(aboutGameString.observedValue())
        }
        // When offline, the notice takes the sections' two-thirds slot, while the left column
        // stays in place and usable.
        if (internet == InternetState.OFFLINE) {
            OfflineNotice(Modifier.weight(2f))
        } else {
            DiscoverySectionList(state, eventHandler, Modifier.weight(2f).fillMaxHeight())
        }
    }
}
