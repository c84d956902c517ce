/*
 * Provides the shared pieces the discovery menu screens are composed from: player and game
 * details, the play button, the action row, the offline notice and the lazy list of server-driven
 * page sections. Apart from observedValue, none of them keeps state of its own; each draws what it
 * is passed. Every tap, and the play button's showing, becomes an Event for the
 * DiscoveryMenuFragmentEventHandler, which decides what happens next. discoverySections plugs into
 * any LazyListScope, and DiscoverySectionList wraps it in a LazyColumn under a header.
 */
package com.netflix.mediaclient.ui.menu.discoverylanding.compose.common

import android.icu.text.MessageFormat
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AccountCircle
import androidx.compose.material.icons.filled.ExitToApp
import androidx.compose.material.icons.filled.Info
import androidx.compose.material.icons.filled.List
import androidx.compose.material.icons.filled.Person
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material.icons.filled.Star
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import app.ui.progress.CircularProgress
import com.netflix.depp.api.ActionBinding
import com.netflix.depp.api.UiEvent
import com.netflix.depp.impl.pinot.model.ServerElementEntityData
import com.netflix.games.progression.achievements.uiInfra.api.models.AchievementCount
import com.netflix.imageloader.b_2
import com.netflix.mediaclient.servicemgr.interface_.user.UserProfile
import com.netflix.mediaclient.ui.achievements.AchievementsState
import com.netflix.mediaclient.ui.menu.LoadingState
import com.netflix.mediaclient.ui.menu.discoverylanding.DiscoveryMenuFragmentEventHandler
import com.netflix.mediaclient.ui.menu.discoverylanding.DiscoveryMenuFragmentEventHandler.Event
import com.netflix.mediaclient.ui.menu.discoverylanding.DiscoveryViewState
import com.netflix.nfgsdk.R
import designsystem.components.AppText
import sectionui.SectionRouter
import ui.lazy.SectionContext
import unnamed.StringTable

/** The discovery screens as the section widgets see them. */
internal object DiscoverySectionContext : SectionContext

/** The latest value of this LiveData, kept up to date while the caller is composed. */
@Composable
internal fun <T> LiveData<T>.observedValue(): T? {
    // Seeded with the current value so the first frame isn't empty; keying remember on this
    // LiveData starts over when a different LiveData is passed.
    var current by remember(this) { mutableStateOf(value) }
    // observeForever has no lifecycle owner, so removing the observer on dispose is the only thing
    // that stops updates once the caller leaves composition or the LiveData changes.
    DisposableEffect(this) {
        val observer = Observer<T> { current = it }
        observeForever(observer)
        onDispose { removeObserver(observer) }
    }
    // Null until the LiveData holds a value.
    return current
}

/** The player's avatar and profile name; tapping them opens the profile selector. */
@Composable
internal fun ProfileHeader(profile: UserProfile?, eventHandler: DiscoveryMenuFragmentEventHandler, modifier: Modifier = Modifier) {
    // clickable comes before padding, so the padded area around the avatar and name also takes the
    // tap.
    Row(
        modifier = modifier.clickable { eventHandler.handleEvent(Event.OpenProfileSelector) }.padding(8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        b_2.a(profile?.avatarUrl, null, Modifier.size(40.dp).clip(CircleShape), contentScale = ContentScale.Crop)
        // Without a profile the name is empty.
        AppText(profile?.profileName ?: "", Modifier.padding(start = 8.dp), maxLines = 1)
    }
}

/** The game's logo, when the page brought one. */
@Composable
internal fun GamesLogo(url: String, modifier: Modifier = Modifier) {
    // A blank URL draws nothing and takes no space.
    if (url.isNotBlank()) {
        b_2.a(url, null, modifier.size(width = 120.dp, height = 40.dp))
    }
}

/** The play (or resume) button: tells the handler when it is shown and when it is tapped. */
@Composable
internal fun PrimaryAction(
    text: Int,
    contentDescription: Int?,
    expanded: Boolean,
    eventHandler: DiscoveryMenuFragmentEventHandler,
    modifier: Modifier = Modifier,
) {
    // Keyed on Unit, the impression is sent once when the button enters composition, not on every
    // recomposition.
    LaunchedEffect(Unit) { eventHandler.handleEvent(Event.OpenContinueToPlayImpression) }
    // Resolved only when a resource id is given; otherwise the modifier is passed on unchanged.
    val description = contentDescription?.let { stringResource(it) }
    // expanded travels with the tap event so the handler can tell the full-size button from the
    // compact one.
    Button(
        onClick = { eventHandler.handleEvent(Event.OpenContinueToPlay(expanded)) },
        modifier = if (description != null) modifier.semantics { this.contentDescription = description } else modifier,
        colors = ButtonDefaults.buttonColors(containerColor = Color.White, contentColor = Color.Black),
    ) {
        Icon(Icons.Filled.PlayArrow, contentDescription = null)
        Text(text = stringResource(text), modifier = Modifier.padding(start = 4.dp))
    }
}

/** The player's unlocked achievements over all of the game's; tapping it opens the achievements. */
@Composable
internal fun AchievementCountLabel(count: AchievementCount?, eventHandler: DiscoveryMenuFragmentEventHandler, modifier: Modifier = Modifier) {
    // Nothing is shown without a count or when the game has no achievements, so the label never
    // reads 0 over 0.
    if (count == null || count.total <= 0) return
    // The string resource is an ICU MessageFormat pattern with named arguments, filled here with
    // the earned and total counts, for example 3 and 10.
    val text = MessageFormat.format(
        stringResource(R.string.achievement_count_unlock_over_total),
        mapOf(
            AchievementsState.decryptString(StringTable.lookup(17119)) to count.earned,
            AchievementsState.decryptString("") to count.total,
        ),
    )
    Row(
        modifier = modifier.clickable { eventHandler.handleEvent(Event.OpenAchievements) }.padding(8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(Icons.Filled.Star, contentDescription = null, tint = Color.White)
        AppText(text, Modifier.padding(start = 4.dp))
    }
}

/** The menu's actions: handle, achievements, account, help, community guidelines and sign out. */
@Composable
internal fun MenuActions(eventHandler: DiscoveryMenuFragmentEventHandler, modifier: Modifier = Modifier) {
    // Each button only sends its event; opening the matching screen or dialog is up to the
    // handler.
    Row(modifier = modifier, horizontalArrangement = Arrangement.spacedBy(4.dp)) {
        IconButton(onClick = { eventHandler.handleEvent(Event.OpenGameHandle) }) {
            Icon(Icons.Filled.Person, contentDescription = stringResource(R.string.manage_game_handle_title), tint = Color.White)
        }
        IconButton(onClick = { eventHandler.handleEvent(Event.OpenAchievements) }) {
            Icon(Icons.Filled.Star, contentDescription = null, tint = Color.White)
        }
        IconButton(onClick = { eventHandler.handleEvent(Event.OpenAccountSetting) }) {
            Icon(Icons.Filled.AccountCircle, contentDescription = null, tint = Color.White)
        }
        IconButton(onClick = { eventHandler.handleEvent(Event.OpenHelp) }) {
            Icon(Icons.Filled.Info, contentDescription = null, tint = Color.White)
        }
        IconButton(onClick = { eventHandler.handleEvent(Event.OpenCommunityGuidelines) }) {
            Icon(Icons.Filled.List, contentDescription = null, tint = Color.White)
        }
        IconButton(onClick = { eventHandler.handleEvent(Event.OpenSignOut) }) {
            Icon(Icons.Filled.ExitToApp, contentDescription = stringResource(R.string.logout_confirmation_dialog_cta), tint = Color.White)
        }
    }
}

/** The no-network notice, shown while the page can't be had. */
@Composable
internal fun OfflineNotice(modifier: Modifier = Modifier) {
    Column(modifier = modifier.fillMaxWidth().padding(16.dp)) {
        AppText(stringResource(R.string.error_no_network_title))
        AppText(stringResource(R.string.error_no_network_message), Modifier.padding(top = 4.dp))
    }
}

/**
 * The page's sections, each drawn by [SectionRouter]; a tap on an entity and an entity shown go to
 * [eventHandler]. While the page loads (and nothing is shown yet) a progress indicator stands in.
 */
internal fun LazyListScope.discoverySections(state: DiscoveryViewState, eventHandler: DiscoveryMenuFragmentEventHandler) {
    // A page that hasn't loaded yet counts as having no sections.
    val sections = state.data?.sections.orEmpty()
    // The spinner appears only while nothing is shown; a LOADING state with sections already
    // present keeps them on screen without it.
    if (sections.isEmpty() && state.pageLoadingState == LoadingState.LOADING) {
        item {
            Box(Modifier.fillMaxWidth().padding(24.dp), contentAlignment = Alignment.Center) { CircularProgress() }
        }
    }
    // One lazy item per section, so sections are composed only as they scroll into view.
    items(sections) { section ->
        val context = LocalContext.current
        // The context is read in the composable item body because the action callback runs outside
        // composition. Only actions that are UiEvents carrying a ServerElementEntityData reach the
        // handler; any other action is dropped.
        val binding = ActionBinding(
            visible = true,
            onAction = { action ->
                val entity = (action as? UiEvent)?.entity as? ServerElementEntityData
                if (entity != null) {
                    eventHandler.handleEvent(Event.EntityClicked(entity, context))
                }
            },
            onRender = {},
        )
        // Every section goes through the same DiscoverySectionContext, with the binding built for
        // it just above.
        SectionRouter(DiscoverySectionContext, binding, section) {}
    }
}

/** The list of the page's sections, with [header] above them. */
@Composable
internal fun DiscoverySectionList(
    state: DiscoveryViewState,
    eventHandler: DiscoveryMenuFragmentEventHandler,
    modifier: Modifier = Modifier,
    header: @Composable () -> Unit = {},
) {
    // The header is the list's first item, so it scrolls away with the sections.
    LazyColumn(modifier = modifier) {
        item { header() }
        discoverySections(state, eventHandler)
    }
}
