/*
 * Drives a menu screen by turning user actions and repository callbacks into navigation events on
 * navigateTo, and by exposing profiles, about-game info, achievement counts and a games discovery
 * page as LiveData and StateFlow. Discovery data goes from DiscoveryRepo through
 * buildNewGamePageState or fetchMoreGamesForSection, is mapped on dataProcessingDispatcher, and is
 * written into gamePageMutableState, where the page and each section move between LOADING, IDLE
 * and ERROR. Game clicks and impressions are logged through DiscoveryCl before any event is
 * posted. fetchGamePage has to fill the sections before fetchMoreGamesForSection can change any of
 * them, because paging only updates sections already in the state.
 */
package com.netflix.mediaclient.ui.menu

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.netflix.cl.model.AppView
import com.netflix.cl.model.CommandValue
import com.netflix.games.discovery.cl.DiscoveryCl
import com.netflix.games.discovery.models.GamePage
import com.netflix.games.discovery.models.GameTrackingInfo
import com.netflix.games.discovery.models.GraphQLGame
import com.netflix.games.discovery.network.DiscoveryNetwork
import com.netflix.games.discovery.uiInfra.api.DiscoveryRepo
import com.netflix.games.progression.achievements.uiInfra.api.AchievementsRepo
import com.netflix.games.progression.achievements.uiInfra.api.models.AchievementCount
import com.netflix.mediaclient.android.app.Status
import com.netflix.mediaclient.servicemgr.interface_.user.UserProfile
import com.netflix.mediaclient.ui.SingleLiveEvent
import app.base.Base
import app.lifecycle.StatusCodes
import autologin.AutoLoginStatus
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.updateAndGet
import gamelaunch.NestedAdapterC
import gamelaunch.NoPackageResult
import gamelaunch.PackageIdResult
import mapper.AchievementStatusMapper

class MenuSettingsViewModel(
    private val menuRepository: MenuRepository,
    private val achievementsRepository: AchievementsRepo,
    private val discoveryRepository: DiscoveryRepo,
    private val discoveryCl: DiscoveryCl,
    private val dataProcessingDispatcher: CoroutineDispatcher = Dispatchers.Default
) : ViewModel(),
    GamePageViewModel {
    private val currentProfileMutableState = MutableStateFlow<UserProfile?>(null)
    val currentProfileState: StateFlow<UserProfile?> = currentProfileMutableState.asStateFlow()
    /**
     * The setter mirrors every assignment into currentProfileMutableState, so observers of
     * currentProfileState see each value the field takes, including null.
     */
    var currentProfile: UserProfile? = null
        set(value) {
            field = value
            currentProfileMutableState.value = value
        }

    /**
     * Navigation commands the UI reacts to. Only ShowLogoutError, OpenGameOrInPlayStore and
     * OpenGameDetails carry data; the rest are singletons.
     */
    sealed class Event {
        object OpenProfileSelector : Event()
        object OpenHelp : Event()
        object OpenCommunityGuidelines : Event()
        object OpenAccountSetting : Event()
        object OpenGameHandle : Event()
        object SignOut : Event()
        object ShowRefreshProfilesError : Event()
        object Loading : Event()
        object Close : Event()
        data class ShowLogoutError(
            val status: Status,
            val message: String?
        ) : Event()

        object OpenAchievements : Event()

        data class OpenGameOrInPlayStore(
            val gamePackageName: String,
            val sharedMetadataUUID: String,
            val universalDeeplink: String?
        ) : Event()

        data class OpenGameDetails(
            val gameId: Int,
            val sharedMetadataUUID: String,
            val unifiedEntityId: String
        ) : Event()
    }

    /**
     * Every event goes out through postValue, so it can be sent from callback or background
     * threads. With LiveData, values posted in quick succession before the main thread runs may
     * merge into the last one.
     */
    val navigateTo = SingleLiveEvent<Event>()

    private val profilesMutableData = MutableLiveData<List<UserProfile>>()
    val profiles: LiveData<List<UserProfile>> get() = profilesMutableData

    private val aboutGameMutableData = MutableLiveData<MenuAboutGame>()
    val aboutGame: LiveData<MenuAboutGame> get() = aboutGameMutableData

    private val achievementCountMutableData = MutableLiveData<AchievementCount>()
    val achievementCount: LiveData<AchievementCount> get() = achievementCountMutableData

    private val gamePageMutableState = MutableStateFlow(GamePageState())
    override val gamePageState: StateFlow<GamePageState> = gamePageMutableState.asStateFlow()

    fun openHelp() {
        navigateTo.postValue(Event.OpenHelp)
    }

    fun openCommunityGuidelines() {
        navigateTo.postValue(Event.OpenCommunityGuidelines)
    }

    fun openProfileSelector() {
        navigateTo.postValue(Event.OpenProfileSelector)
    }

    fun openAccountSetting() {
        navigateTo.postValue(Event.OpenAccountSetting)
    }

    fun openGameHandle() {
        navigateTo.postValue(Event.OpenGameHandle)
    }

    fun openSignOut() {
        navigateTo.postValue(Event.SignOut)
    }

    /**
     * The repository reports the outcome through a callback: success closes the menu, and anything
     * else passes the status and its optional message to the UI unchanged.
     */
    fun logout() {
        menuRepository.logout { status, message ->
            if (status.isSuccess()) {
                navigateTo.postValue(Event.Close)
            } else {
                navigateTo.postValue(Event.ShowLogoutError(status, message))
            }
        }
    }

    fun onAchievements() {
        navigateTo.postValue(Event.OpenAchievements)
    }

    public override fun onCleared() {
        super.onCleared()
        // Gives the repository its release step when the ViewModel is destroyed.
        menuRepository.clear()
    }

    /**
     * Posts twice: first right away with the three version values and an empty ESN, then again
     * with the same versions once getEsn calls back. The UI therefore shows versions without
     * waiting for the ESN.
     */
    fun fetchAboutGameInfo(context: Context) {
        val webVersion = menuRepository.getNgpUserVersion()
        val appVersion = menuRepository.getGameAppVersion(context)
        val appBuild = menuRepository.getGameAppBuildVersion(context)
        aboutGameMutableData.postValue(MenuAboutGame("", webVersion, appVersion, appBuild))
        menuRepository.getEsn {
            aboutGameMutableData.postValue(MenuAboutGame(it, webVersion, appVersion, appBuild))
        }
    }

    /**
     * Each call starts a new collector in viewModelScope that keeps forwarding every emitted count
     * until the scope is cancelled, so calling it twice gives two concurrent collectors.
     */
    fun fetchAchievementCount() {
        viewModelScope.launch {
            achievementsRepository.observeCount().collect {
                achievementCountMutableData.postValue(it)
            }
        }
    }

    fun fetchAutoLoginTokenAndOpenUrlInApp(
        onTokenReceived: (token: String) -> Unit,
        onFailure: () -> Unit
    ) {
        viewModelScope.launch {
            val autoLoginTokenResult = menuRepository.createAutoLoginToken()
            val autoLoginToken = autoLoginTokenResult.token

            // Success needs all three checks together. For example, status SUCCESS with a token of
            // spaces, or any other status with a valid token, both end in onFailure.
            if (autoLoginTokenResult.status == AutoLoginStatus.SUCCESS && autoLoginToken != null && autoLoginToken.isNotBlank()) {
                onTokenReceived(autoLoginToken)
            } else {
                onFailure()
            }
        }
    }

    /**
     * Replaces the whole state with a fresh LOADING page and drops any earlier page data and
     * sections before the fetch. The launched coroutine then swaps in whatever
     * buildNewGamePageState produces.
     */
    override fun fetchGamePage() {
        discoveryCl.logPageFetch()
        // Set page to LOADING
        gamePageMutableState.updateAndGet {
            GamePageState(
                pageLoadingState = LoadingState.LOADING
            )
        }
        viewModelScope.launch {
            val discoveryPageResult = discoveryRepository.fetchAll()
            // Update the page with the state built from the result
            gamePageMutableState.updateAndGet {
                buildNewGamePageState(discoveryPageResult)
            }
        }
    }

    /**
     * A failed result is logged and becomes an ERROR page. A successful one needs a non-null page
     * id and a non-null edges list, otherwise a data error is logged and the page is ERROR. An
     * empty edges list gives an IDLE page with no sections.
     */
    internal suspend fun buildNewGamePageState(
        discoveryPageResult: DiscoveryNetwork.DiscoveryPageResult
    ): GamePageState = when (discoveryPageResult) {
        is DiscoveryNetwork.DiscoveryPageResult.PageFailure -> {
            // The logged message includes the result's status and error message.
            discoveryCl.logFetchError("${GameSectionState.decryptString("")}${discoveryPageResult.status}${GameSectionState.decryptString("")}${discoveryPageResult.errorMessage}")
            GamePageState(pageLoadingState = LoadingState.ERROR)
        }

        is DiscoveryNetwork.DiscoveryPageResult.PageSuccess -> withContext(dataProcessingDispatcher) {
            val requestId: String? = discoveryPageResult.page.id
            val newGamePage = if (requestId != null) {
                GamePage(requestId = requestId)
            } else {
                null
            }
            if (newGamePage != null) {
                // Edges whose node or data is null are dropped, but the index passed to the mapper
                // is the edge's original position. With edges [a, no-node, c], the sections are
                // built from a at index 0 and c at index 2.
                val newGameSections = discoveryPageResult.page.value
                    ?.edges
                    ?.mapIndexedNotNull { index, gameSectionCollectionBannerItem ->
                        gameSectionCollectionBannerItem.node
                            ?.data
                            ?.let { banner ->
                                AchievementStatusMapper.mapToGameSection(
                                    newGamePage.requestId,
                                    gameSectionCollectionBannerItem.cursor,
                                    banner,
                                    index
                                )
                            }
                    }
                if (newGameSections != null) {
                    // Every mapped section starts IDLE, as does the page.
                    GamePageState(
                        data = newGamePage,
                        pageLoadingState = LoadingState.IDLE,
                        gameSectionsStates = newGameSections.map { gameSection ->
                            GameSectionState(
                                data = gameSection,
                                sectionLoadingState = LoadingState.IDLE
                            )
                        }
                    )
                } else {
                    discoveryCl.logDataError(GameSectionState.decryptString(""))
                    GamePageState(pageLoadingState = LoadingState.ERROR)
                }
            } else {
                discoveryCl.logDataError(GameSectionState.decryptString(""))
                GamePageState(pageLoadingState = LoadingState.ERROR)
            }
        }
    }

    /**
     * The destructuring is positional, so the four names match the component order of
     * FetchMoreGamesBySectionParams and not its property names.
     */
    override fun fetchMoreGamesForSection(fetchParams: FetchMoreGamesBySectionParams) {
        val (requestId, sectionCursor, sectionIndex, entityCursor) = fetchParams

        // Before the request goes out, every section whose cursor equals sectionCursor is marked
        // LOADING synchronously; the other sections keep their current objects.
        gamePageMutableState.updateAndGet { currentGamePage ->
            currentGamePage.copy(
                gameSectionsStates = updateTargetGameSectionStateToLoading(
                    currentGamePage.gameSectionsStates,
                    sectionCursor
                )
            )
        }

        viewModelScope.launch {
            val discoverySectionResult =
                discoveryRepository.fetchByKey(sectionCursor, entityCursor)
            // The result is applied to the state as it is when the fetch completes, so changes
            // made to other sections in the meantime are kept. Only sections matching
            // sectionCursor are replaced.
            gamePageMutableState.updateAndGet { currentGamePage ->
                val targetGameSectionStates = currentGamePage.gameSectionsStates
                val newGameSections = when (discoverySectionResult) {
                    is DiscoveryNetwork.DiscoverySectionResult.SectionFailure -> {
                        discoveryCl.logFetchError("${GameSectionState.decryptString("")}${discoverySectionResult.status}${GameSectionState.decryptString("")}${discoverySectionResult.errorMessage}")
                        // A failed fetch sets only the matching section to ERROR and leaves its
                        // existing games in place.
                        targetGameSectionStates.map {
                            if (it.data.sectionCursor == sectionCursor) {
                                it.copy(sectionLoadingState = LoadingState.ERROR)
                            } else {
                                it
                            }
                        }
                    }

                    is DiscoveryNetwork.DiscoverySectionResult.SectionSuccess ->
                        withContext(dataProcessingDispatcher) {
                            val newSection = AchievementStatusMapper.mapToGameSection(
                                requestId,
                                sectionCursor,
                                discoverySectionResult.section,
                                sectionIndex
                            )
                            // A success that maps to zero games counts as a data error, and the
                            // section goes to ERROR.
                            if (newSection.games.isEmpty()) {
                                discoveryCl.logDataError(GameSectionState.decryptString(""))
                                targetGameSectionStates.map {
                                    if (it.data.sectionCursor == sectionCursor) {
                                        it.copy(sectionLoadingState = LoadingState.ERROR)
                                    } else {
                                        it
                                    }
                                }
                            } else {
                                // The new games are appended after the ones already loaded. For
                                // example, 10 existing plus 5 fetched gives 15. hasNextPage and
                                // endCursor come from the new section, so the next page request
                                // continues from there.
                                targetGameSectionStates.map {
                                    if (it.data.sectionCursor == sectionCursor) {
                                        // Append the new games and take the paging info of the new section
                                        val newGameSection =
                                            it.data.copy(
                                                games = it.data.games.toMutableList().apply { addAll(newSection.games) },
                                                hasNextPage = newSection.hasNextPage,
                                                endCursor = newSection.endCursor
                                            )
                                        it.copy(
                                            data = newGameSection,
                                            sectionLoadingState = LoadingState.IDLE
                                        )
                                    } else {
                                        it
                                    }
                                }
                            }
                        }
                }
                // Update the page
                currentGamePage.copy(gameSectionsStates = newGameSections)
            }
        }
    }

    /**
     * Logs the click, then logs the selection under a freshly generated UUID. That same UUID goes
     * into the posted event, so later logging can tie back to this selection.
     */
    override fun onGameClicked(game: GraphQLGame) {
        discoveryCl.logGameClick(game.trackingId)
        val sharedMetadataUUID = discoveryCl.generateSharedMetadataUUID()
        discoveryCl.logGameSelected(
            sharedMetadataUUID,
            game.trackingId
        )
        val gamePackageName = game.gameInfo?.androidGame?.packageName
        // A non-null package name is enough to take the first branch, because it can only be
        // reached through non-null gameInfo and androidGame.
        val intentData =
            // Try to launch the game or install it from Play Store
            if (game.gameInfo != null &&
                game.gameInfo?.androidGame != null &&
                gamePackageName != null
            ) {
                PackageIdResult(
                    packageId = gamePackageName
                )
            } else {
                // Couldn't find the package name for the Android game in Game info
                NestedAdapterC
            }
        val event = when (intentData) {
            is PackageIdResult -> {
                // The universal link is optional and may be null in the event.
                val universalDeeplink =
                    game.linkInfo?.universalLinkUri
                Event.OpenGameOrInPlayStore(
                    gamePackageName = intentData.packageId,
                    sharedMetadataUUID = sharedMetadataUUID,
                    universalDeeplink = universalDeeplink
                )
            }

            // This branch and NoPackageResult post the same details event, identified by gameId
            // and unifiedEntityId.
            NestedAdapterC ->
                Event.OpenGameDetails(
                    gameId = game.gameId,
                    sharedMetadataUUID = sharedMetadataUUID,
                    unifiedEntityId = game.unifiedEntityId
                )

            NoPackageResult ->
                Event.OpenGameDetails(
                    gameId = game.gameId,
                    sharedMetadataUUID = sharedMetadataUUID,
                    unifiedEntityId = game.unifiedEntityId
                )
        }

        navigateTo.postValue(event)
    }

    /**
     * Impressions are only logged; no state or event changes.
     */
    override fun onGameImpression(trackingInfo: GameTrackingInfo) {
        discoveryCl.logImpression(trackingInfo)
    }

    /**
     * On ERROR the menu closes, and neither currentProfile nor profiles is updated. In every other
     * case the active profile is recorded and the posted list keeps the non-kids profiles in their
     * original order. For example, [A, kidsB, C] becomes [A, C].
     */
    fun fetchProfilesList() {
        menuRepository.getProfilesList { status, profilesList, activeProfile ->
            if (StatusCodes.ERROR == status) {
                navigateTo.postValue(Event.Close)
            } else {
                currentProfile = activeProfile
                profilesMutableData.postValue(
                    profilesList.fold(arrayListOf()) { list, item ->
                        item.takeUnless(UserProfile::isKidsProfile)
                            ?.let(list::add)
                        list
                    }
                )
            }
        }
    }

    /**
     * Fetches the profiles again only after a successful refresh; a failure posts
     * ShowRefreshProfilesError and leaves the current list as it is.
     */
    fun refreshProfilesListAsync() {
        menuRepository.refreshProfiles { status ->
            if (status.isSuccess()) {
                fetchProfilesList()
            } else {
                navigateTo.postValue(Event.ShowRefreshProfilesError)
            }
        }
    }

    /**
     * Same refresh-then-fetch flow as refreshProfilesListAsync, but it also posts Loading once the
     * refresh request has been issued.
     */
    fun refreshProfilesList() {
        menuRepository.refreshProfiles { status ->
            if (status.isSuccess()) {
                fetchProfilesList()
            } else {
                navigateTo.postValue(Event.ShowRefreshProfilesError)
            }
        }
        navigateTo.postValue(Event.Loading)
    }

    /**
     * Logs the command under the given app view, then closes the menu.
     */
    fun onContinueToPlay(
        appView: AppView,
        command: CommandValue
    ) {
        discoveryCl.logCommand(
            appView = appView,
            command = command
        )
        navigateTo.postValue(Event.Close)
    }

    /**
     * Returns a new list in which every section whose cursor equals targetSectionCursor is copied
     * as LOADING, while all other entries stay as the same objects. For cursors [x, y] and target
     * y, only the second entry changes.
     */
    internal fun updateTargetGameSectionStateToLoading(
        sectionStates: List<GameSectionState>,
        targetSectionCursor: String
    ) = sectionStates.map {
        if (it.data.sectionCursor == targetSectionCursor) {
            it.copy(sectionLoadingState = LoadingState.LOADING)
        } else {
            it
        }
    }

    companion object : Base(GameSectionState.decryptString(""))
}
