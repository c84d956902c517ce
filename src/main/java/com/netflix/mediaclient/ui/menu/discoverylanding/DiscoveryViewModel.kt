/*
 * Drives a discovery landing screen by fetching a page from the repository and keeping it, with a
 * loading state, in a view-state flow. As the user asks for more, it appends further pages or
 * updates the cursor of a single section. Connectivity changes feed an internet-state flow and
 * restart a fetch while no page is held. Entity impressions and clicks are logged through the
 * tracker and the global logger, then routed to navigation helpers by entity kind and destination
 * type. A current-game flow and a logo flow start from stored preferences and are refreshed from
 * fetched page data, and fetchMoreGamesForSection changes nothing until fetchGamePage has stored a
 * page.
 */
package com.netflix.mediaclient.ui.menu.discoverylanding

import android.content.Context

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.apollographql.apollo3.exception.ApolloException
import com.netflix.cl.Logger
import com.netflix.cl.model.AppView
import com.netflix.cl.model.event.discrete.Presented
import com.netflix.depp.impl.pinot.model.ServerElementEntityData
import com.netflix.depp.impl.pinot.model.ServerElementPageData
import com.netflix.depp.impl.pinot.model.ServerElementSectionData
import com.netflix.depp.impl.pinot.model.ServerElementSectionData.PrimarySectionData
import com.netflix.depp.impl.pinot.model.ServerElementSectionData.SecondarySectionData
import com.netflix.depp.impl.pinot.model.ServerElementSectionData.TertiarySectionData
import com.netflix.games.discovery.cl.DiscoveryCl
import com.netflix.games.discovery.network.DiscoveryNetwork
import com.netflix.games.discovery.uiInfra.api.DiscoveryRepo
import com.netflix.mediaclient.Log
import com.netflix.mediaclient.ui.menu.MenuSettingType
import com.netflix.mediaclient.ui.menu.LoadingState
import com.netflix.mediaclient.ui.menu.discoverylanding.compose.common.InternetState
import com.netflix.mediaclient.util.ContextUtil
import com.netflix.mediaclient.util.NavigationHelper
import com.netflix.mediaclient.util.PrefUtils

import app.base.Base

import app.hash.SectionDataMarker

import app.shared.AppHolder

import tracking.TrackingInfoUtils

import unnamed._u6e8u6e6u6e4

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * The injected dispatcher is used only for the tracking coroutines in onEntityImpression and the
 * list branch of onEntityClicked; every other coroutine runs on viewModelScope's default
 * dispatcher.
 */
class DiscoveryViewModel(
    private val repository: DiscoveryRepo,
    private val tracker: DiscoveryCl,
    private val menuSetting: MenuSettingType,
    private val dispatcher: CoroutineDispatcher = Dispatchers.Default
) : ViewModel() {

    /**
     * Holds the page data and loading state; fetchGamePage replaces it with a fresh state, while
     * the fetch-more paths copy it so loaded data survives.
     */
    private val viewStateFlow = MutableStateFlow(DiscoveryViewState())
    private val viewState: StateFlow<DiscoveryViewState> = viewStateFlow.asStateFlow()

    /**
     * Reports ONLINE until onNetworkChange first runs, whatever the real connection is.
     */
    private val internetStateFlow = MutableStateFlow<InternetState>(InternetState.ONLINE)
    val internetState: StateFlow<InternetState> = internetStateFlow.asStateFlow()

    /**
     * The stored title is read once at construction and falls back to an empty string;
     * processPageData may overwrite it after each successful page fetch.
     */
    private val currentGameFlow = MutableStateFlow(
        CurrentGame(PrefUtils.getString(AppHolder.getApplication(), DiscoveryMenuFragment.Jc(""), "").orEmpty())
    )
    private val currentGame: StateFlow<CurrentGame> = currentGameFlow.asStateFlow()

    /**
     * Read once at construction; afterwards replaced only by a non-blank logo from a successful
     * page fetch.
     */
    private val gamesLogoFlow = MutableStateFlow(
        PrefUtils.getString(AppHolder.getApplication(), DiscoveryMenuFragment.Jc(""), "").orEmpty()
    )
    private val gamesLogo: StateFlow<String> = gamesLogoFlow.asStateFlow()

    /**
     * A fetch is retried on connection only when no page was ever requested (INITIAL) or the last
     * fetch failed leaving no data; reconnecting while LOADING or IDLE does not refetch. Offline
     * is reported only when no data is held, so a loaded page keeps showing as usable.
     */
    fun onNetworkChange(context: Context) {
        viewModelScope.launch {
            if (ContextUtil.isConnected(context)) {
                if (viewState.value.pageLoadingState == LoadingState.INITIAL ||
                    (viewState.value.pageLoadingState == LoadingState.ERROR && viewState.value.data == null)) {
                    fetchGamePage()
                }
                internetStateFlow.update {
                    InternetState.ONLINE
                }
            } else {
                internetStateFlow.update {
                    if (viewState.value.data == null) InternetState.OFFLINE else InternetState.ONLINE
                }
            }
        }
    }

    /**
     * List entities send their tracking info to logImpression on the dispatcher and yield null, so
     * they skip the Presented event; card and grid entities send theirs as a boxArt Presented
     * event. Null tracking info logs nothing in any case.
     */
    fun onEntityImpression(entityData: ServerElementEntityData) {
        when (entityData) {
            is ServerElementEntityData.ListElementEntityData -> {
                viewModelScope.launch(dispatcher) {
                    entityData.trackingInfo?.let { tracker.logImpression(it) }
                }
                null
            }
            is ServerElementEntityData.CardElementEntityData -> entityData.trackingInfo
            is ServerElementEntityData.GridElementEntityData -> entityData.trackingInfo
        }?.let {
            Logger.INSTANCE.logEvent(Presented(AppView.boxArt, false, it))
        }
    }

    public override fun onCleared() {
    }

    /**
     * Grid and card entities log a click and open a title; list entities log a selection and a
     * click with an extra chosen by footer type, then navigate according to that footer type.
     */
    fun onEntityClicked(data: ServerElementEntityData, context: Context) {
        when (data) {
            is ServerElementEntityData.GridElementEntityData -> {
                // The page is read once so the click log and the navigation call receive the same
                // value.
                val page = tracker.currentPage()
                data.trackingInfo?.also {
                    Log.write(logTag, DiscoveryMenuFragment.Jc(""))
                    tracker.logEntityClicked(page, it)
                }
                // Any null link in this chain skips navigation, while the click has already been
                // logged.
                data.data.meta?.thumbnail?.data?.owner?.header?.metadata?.let {
                    NavigationHelper.openTitle(context, it.count, page, it.kind)
                }
            }
            is ServerElementEntityData.CardElementEntityData -> {
                val page = tracker.currentPage()
                data.trackingInfo?.also {
                    Log.write(logTag, DiscoveryMenuFragment.Jc(""))
                    tracker.logEntityClicked(page, it)
                }
                data.data.meta?.thumbnail?.data?.owner?.header?.metadata?.let {
                    NavigationHelper.openTitle(context, it.count, page, it.kind)
                }
            }
            is ServerElementEntityData.ListElementEntityData -> {
                val page = tracker.currentPage()
                val appIcon = data.data.owner
                val destination = appIcon?.footer
                // Footer types other than the two matched give a null extra, which is still passed
                // to withExtra.
                val extra = when (destination?.typename) {
                    DiscoveryMenuFragment.Jc("") -> DiscoveryMenuFragment.Jc(_u6e8u6e6u6e4.`_۟ۦۥ`(17175))
                    DiscoveryMenuFragment.Jc("") -> DiscoveryMenuFragment.Jc("")
                    else -> null
                }
                // Logging is launched and returns at once, so navigation below runs without
                // waiting and the order between the two is not fixed.
                viewModelScope.launch(dispatcher) {
                    data.trackingInfo?.let {
                        TrackingInfoUtils.withExtra(it, extra)
                    }?.let {
                        tracker.logSelected(it)
                        tracker.logEntityClicked(page, it)
                    }
                }
                // Two destination types navigate directly and leave onEntityClicked; the others
                // resolve to a cover image whose id and packageName open game details.
                val game = when (destination?.typename) {
                    DiscoveryMenuFragment.Jc("") -> {
                        destination?.action?.coverImage?.let {
                            NavigationHelper.openGame(it.id, context, page)
                        }
                        // This return exits onEntityClicked itself, not only the when, so
                        // openGameDetails is skipped.
                        return
                    }
                    DiscoveryMenuFragment.Jc("") -> {
                        appIcon?.header?.titleBlock?.pair?.universalLinkUri?.let { url ->
                            // the card names no promotion campaign
                            NavigationHelper.openDeepLink(context, url, page, null)
                        }
                        return
                    }
                    // A missing cover image returns without any navigation.
                    DiscoveryMenuFragment.Jc("") -> destination?.action?.coverImage ?: return
                    else -> {
                        // Unknown destination type: fall back to opening the game
                        Log.write(logTag, DiscoveryMenuFragment.Jc("") + destination?.typename)
                        destination?.action?.coverImage ?: return
                    }
                }
                // Reached only with a non-null cover image, since every null case returned above.
                NavigationHelper.openGameDetails(context, game.id, page, game.packageName)
            }
        }
    }

    /**
     * Resets the whole state to LOADING and drops any loaded data before querying. A thrown error,
     * a non-PageSuccess result or missing content each end in ERROR with no data, which lets
     * onNetworkChange retry on the next connection.
     */
    fun fetchGamePage() {
        tracker.logPageFetch()
        viewStateFlow.update {
            DiscoveryViewState(pageLoadingState = LoadingState.LOADING)
        }
        viewModelScope.launch {
            val path = menuSetting.path
            val result = runCatching {
                repository.queryDiscovery(path)
            }
            result.exceptionOrNull()?.let {
                tracker.logError(DiscoveryMenuFragment.Jc("") + it)
                viewStateFlow.update {
                    DiscoveryViewState(pageLoadingState = LoadingState.ERROR)
                }
            }
            result.getOrNull()?.let {
                val pageData = run {
                    // Any result that is not PageSuccess becomes null here and takes the error
                    // branch below.
                    val page = (it as? DiscoveryNetwork.DiscoveryPageResult.PageSuccess)?.page
                    page?.content
                }
                val pageDataProcessed: ServerElementPageData.PageData? = pageData?.let {
                        ServerElementPageData.PageData(pageData)
                }
                if (pageDataProcessed == null) {
                    tracker.logError(DiscoveryMenuFragment.Jc("") + it)
                    viewStateFlow.update {
                        DiscoveryViewState(pageLoadingState = LoadingState.ERROR)
                    }
                } else {
                    // Copies the current state, so only data and loading state change.
                    viewStateFlow.update {
                        it.copy(
                                data = processPageData(pageDataProcessed),
                                pageLoadingState = LoadingState.IDLE
                        )
                    }
                }
                (it as? DiscoveryNetwork.DiscoveryPageResult.PageSuccess)?.page?.branding?.firstOrNull()?.logo?.url?.let { logo ->
                    // Persist a non-blank logo and publish it
                    if (!logo.isBlank()) {
                        PrefUtils.putString(AppHolder.getApplication(), DiscoveryMenuFragment.Jc(""), logo)
                        gamesLogoFlow.update {
                            logo
                        }
                    }
                }
            }
        }
    }

    /**
     * When the first section is a SingleItemSectionData, its nested name becomes the current title
     * and is persisted; a failed preference write is only logged. If the name is missing the old
     * title stays, but the section is still replaced. An empty section list matches nothing, and
     * the input is always returned unchanged.
     */
    private fun processPageData(data: ServerElementPageData.PageData): ServerElementPageData.PageData {
        data.sections.firstOrNull().let {
            if (it is ServerElementSectionData.SingleItemSectionData) {
                val title = it.data.stats?.data?.data?.owner?.header?.metadata?.name?.also { gameTitle ->
                    runCatching {
                        PrefUtils.putString(AppHolder.getApplication(), DiscoveryMenuFragment.Jc(""), gameTitle)
                    }.onFailure { e ->
                        Log.write(logTag, DiscoveryMenuFragment.Jc("") + e)
                    }
                }
                currentGameFlow.update { game ->
                    game.copy(title = title ?: game.title, section = it)
                }
            }
        }
        return data
    }

    /**
     * Queries with the endCursor from the given page's subtitle pageInfo, or null when absent. A
     * non-success result or missing content is turned into an ApolloException so every failure
     * takes one path, which returns to IDLE and keeps the loaded data rather than setting ERROR.
     */
    fun fetchMoreSection(pageData: ServerElementPageData.PageData) {
        viewModelScope.launch {
            val result = runCatching {
                val path = menuSetting.path
                (repository.queryMoreSections(path, pageData.data.subtitle?.pageInfo?.endCursor)
                    as? DiscoveryNetwork.DiscoveryPageResult.PageSuccess)?.page?.content ?: throw
                ApolloException(DiscoveryMenuFragment.Jc(""))
            }
            result.exceptionOrNull()?.let {
                tracker.logError(DiscoveryMenuFragment.Jc("") + it)
                viewStateFlow.update {
                    it.copy(pageLoadingState = LoadingState.IDLE)
                }
            }
            // The new content and the current state's data are passed together to PageData's
            // constructor.
            result.getOrNull()?.let {
                viewStateFlow.update { state ->
                    state.copy(
                        data = ServerElementPageData.PageData(it, state.data),
                        pageLoadingState = LoadingState.IDLE
                    )
                }
            }
        }
    }

    /**
     * Only SectionDataMarker sections are fetched. On success the section found at
     * section.position in the stored list receives the response's endCursor; all other sections,
     * and types other than the three handled, are kept as they are.
     */
    fun fetchMoreGamesForSection(section: ServerElementSectionData) {
        if (section is SectionDataMarker) {
            viewModelScope.launch {
                val result = runCatching {
                    // A section without an endCursor leaves the coroutine here, so the state and
                    // loading flag stay untouched.
                    repository.submitRecord(section.id, section.endCursor ?: return@launch).let {
                        (it as? DiscoveryNetwork.DiscoverySectionResult.SectionSuccess)?.section
                            ?: throw ApolloException(DiscoveryMenuFragment.Jc("") + it)
                    }
                }
                // Failure only resets the loading state to IDLE; data and cursors are kept.
                result.exceptionOrNull()?.let {
                    tracker.logError(DiscoveryMenuFragment.Jc("") + it)
                    viewStateFlow.update {
                        it.copy(pageLoadingState = LoadingState.IDLE)
                    }
                }
                result.getOrNull()?.let { response ->
                    viewStateFlow.update { state ->
                        state.copy(
                            data = state.data?.let { currentData ->
                                val index = section.position
                                // For example, with four sections and position 2, only sections[2]
                                // is copied with the new cursor; a position outside 0 to 3 matches
                                // nothing, yet the state is still rebuilt and set to IDLE.
                                val sections = currentData.sections.mapIndexed { secIndex, sec ->
                                    if (index == secIndex) {
                                        when (sec) {
                                            is SecondarySectionData -> sec.copy(
                                                    // the answer's entities come in another fragment than the section's
                                                    endCursor = response.action?.pageInfo?.endCursor
                                            )
                                            is PrimarySectionData -> sec.copy(
                                                    // the answer's entities come in another fragment than the section's
                                                    endCursor = response.action?.pageInfo?.endCursor
                                            )
                                            is TertiarySectionData -> sec.copy(
                                                    // the answer's entities come in another fragment than the section's
                                                    endCursor = response.action?.pageInfo?.endCursor
                                            )
                                            else -> sec
                                        }
                                    } else sec
                                }
                                // Keeps the page-level data and swaps in only the rebuilt section
                                // list.
                                ServerElementPageData.PageData(currentData.data, sections)
                            },
                            pageLoadingState = LoadingState.IDLE
                        )
                    }
                }
            }
        } else {
            DiscoveryViewState(pageLoadingState = LoadingState.IDLE)
        }
    }

    /**
     * Read-only views exposed to the UI; the mutable flows above stay private to this class.
     */
    val discoveryViewState: StateFlow<DiscoveryViewState> get() = viewState
    val currentGameState: StateFlow<CurrentGame> get() = currentGame
    val gamesLogoState: StateFlow<String> get() = gamesLogo

    companion object : Base(DiscoveryMenuFragment.Jc(""))
}
