/*
 * Lays out the portrait discovery home screen from the flows and LiveData the caller passes in,
 * and recomposes whenever any of them emits. A top row holds the profile header and the
 * achievement count. Below it is a header block with the games logo, the current game's title, the
 * primary action button and the menu actions. When online, that header is handed to the section
 * list as its header. When offline, it is drawn on its own above an offline notice, and the
 * optional versions line closes the column.
 */
package com.netflix.mediaclient.ui.menu.discoverylanding.compose.home

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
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
 * The discovery home in portrait: the player and the game on top (over [gradientColors], when
 * given), then the play or resume button, the menu's actions and the page's sections below.
 * [observableTimestamp] shows the versions line.
 */
@Composable
fun DiscoveryHomePortrait(
    internetState: StateFlow<InternetState>,
    discoveryViewState: StateFlow<DiscoveryViewState>,
    currentGame: StateFlow<CurrentGame>,
    gamesLogoUrlState: StateFlow<String>,
    primaryActionText: Int,
    primaryActionContentDescription: Int,
    observableTimestamp: Boolean,
    achievementCountState: LiveData<AchievementCount>,
    currentProfileState: StateFlow<UserProfile?>,
    eventHandler: DiscoveryMenuFragmentEventHandler,
    aboutGameString: LiveData<MenuAboutGame>,
    gradientColors: List<Color> = emptyList(),
) {
    // Each collectAsState call subscribes for as long as this composable stays in composition. An
    // emission on any of these five flows recomposes the screen with the latest value.
    val internet by internetState.collectAsState()
    val state by discoveryViewState.collectAsState()
    val game by currentGame.collectAsState()
    val logo by gamesLogoUrlState.collectAsState()
    val profile by currentProfileState.collectAsState()
    // A gradient brush needs at least two colours. A list of zero or one colour, including the
    // default empty list, falls back to the theme's page background token. For example, two
    // colours give a top-to-bottom blend of the pair.
    val background = if (gradientColors.size >= 2) Modifier.background(Brush.verticalGradient(gradientColors)) else Modifier.background(ThemeColors.color(Token.Color.PageBackground.value))
    // The background is applied after fillMaxSize, so it covers the whole screen behind every
    // child.
    Column(Modifier.fillMaxSize().then(background)) {
        Row(Modifier.fillMaxWidth().padding(8.dp), verticalAlignment = Alignment.CenterVertically) {
            // weight(1f) gives the profile header the row's leftover width, which pushes the
            // achievement count to the row's end.
            ProfileHeader(profile, eventHandler, Modifier.weight(1f))
            // The achievement count arrives as LiveData rather than a StateFlow, so it is read
            // through observedValue instead of collectAsState.
            AchievementCountLabel(achievementCountState.observedValue(), eventHandler)
        }
        // The header is kept as a lambda so one definition serves both branches below. It is drawn
        // inline when offline, or passed into the section list otherwise.
        val header: @Composable () -> Unit = {
            Column(Modifier.fillMaxWidth().padding(16.dp)) {
                GamesLogo(logo)
                // maxLines = 2 stops a long title from pushing the button and actions further down
                // the header.
                AppText(game.title, Modifier.padding(vertical = 8.dp), maxLines = 2)
                // fillMaxWidth stretches the play or resume button across the padded header.
                PrimaryAction(primaryActionText, primaryActionContentDescription, expanded = false, eventHandler = eventHandler, modifier = Modifier.fillMaxWidth())
                MenuActions(eventHandler)
            }
        }
        // Only the OFFLINE state hides the sections; any other internet state shows the list.
        if (internet == InternetState.OFFLINE) {
            // Offline, the header is drawn directly in the outer column, and the notice takes the
            // place of the section list.
            header()
            OfflineNotice()
        } else {
            // weight(1f) gives the list whatever height the top row and the versions line leave,
            // so the versions line stays at the bottom.
            DiscoverySectionList(state, eventHandler, Modifier.weight(1f), header)
        }
        // The versions line is drawn only when observableTimestamp is true. Otherwise the column
        // ends with the list or the offline notice.
        if (observableTimestamp) AboutGameLine(aboutGameString.observedValue())
    }
}
