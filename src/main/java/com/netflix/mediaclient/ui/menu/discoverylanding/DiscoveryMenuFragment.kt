/*
 * Hosts a Compose discovery menu inside a fragment. onCreateView gets two activity-scoped view
 * models, reads the requested MenuSettingType from the arguments, starts the first data loads, and
 * returns a ComposeView that picks a home or profile-gate composable by orientation and type. The
 * composables read state from DiscoveryViewModel and MenuSettingsViewModel and send user actions
 * through DiscoveryMenuFragmentEventHandlerImpl, which calls back into those same view models.
 * Both view model properties are lateinit and are set in onCreateView, so the
 * MenuActivityCallbacks overrides that touch them, and the lazy MenuActionHandler, need
 * onCreateView to have run first.
 */
package com.netflix.mediaclient.ui.menu.discoverylanding

import app.achievements2.AchievementsRepoFactory
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.lifecycle.ViewModelProvider
import com.netflix.games.discovery.cl.DiscoveryClImpl
import com.netflix.hawkins.consumer.tokens.Token
import com.netflix.imageloader.ImageRepository
import com.netflix.mediaclient.Log
import com.netflix.mediaclient.service.NetflixPlatformProvider
import com.netflix.mediaclient.ui.NetflixActivity
import com.netflix.mediaclient.ui.NetflixFragment
import com.netflix.mediaclient.ui.menu.MenuActionHandler
import com.netflix.mediaclient.ui.menu.MenuActivityCallbacks
import com.netflix.mediaclient.ui.menu.MenuCL
import com.netflix.mediaclient.ui.menu.MenuSettingType
import com.netflix.mediaclient.ui.menu.LoadingState
import com.netflix.mediaclient.ui.menu.MenuSettingsViewModel
import com.netflix.mediaclient.ui.menu.MenuSettingsViewModelFactory
import com.netflix.mediaclient.ui.menu.discoverylanding.compose.home.DiscoveryHomeLandscape
import com.netflix.mediaclient.ui.menu.discoverylanding.compose.home.DiscoveryHomePortrait
import com.netflix.mediaclient.ui.menu.discoverylanding.compose.profilegate.DiscoveryProfileGateLandscape
import com.netflix.mediaclient.ui.menu.discoverylanding.compose.profilegate.DiscoveryProfileGatePortrait
import com.netflix.nfgsdk.R
import provider.ImageRepositoryProvider as ProvideImageRepository
import app.base.Base
import app.theme.ThemeColors
import app.theme.ThemeLocals
import unnamed.NestedAdapterK
import util.Clock

/**
 * Implements MenuActivityCallbacks so the hosting activity can forward network changes and
 * profile-list requests to the view models that this fragment obtains.
 */
class DiscoveryMenuFragment : NetflixFragment(), MenuActivityCallbacks {

    /**
     * Handed only to MenuSettingsViewModelFactory, so it matters only when that factory creates
     * the view model.
     */
    private val uiLogger = AchievementsRepoFactory.getAchievementsRepository()
    /**
     * The same instance goes to both view model factories, so both view models share one data
     * source when this fragment creates them.
     */
    private val dataRepository = NestedAdapterK.create()
    /**
     * Built once per fragment from the current session id and passed to MenuActionHandler when it
     * starts observing view model events.
     */
    private val menuCl = MenuCL(NetflixPlatformProvider.gamePlaySessionId)
    /**
     * Public because DiscoveryMenuFragmentEventHandlerImpl reads its impressionLogged flag, so
     * every handler this fragment creates shares that one flag.
     */
    val discoveryCl = DiscoveryClImpl()
    /**
     * Lazy because requireActivity throws before the fragment is attached; the repository is built
     * on first composition.
     */
    private val imageRepositoryLazy = lazy { createImageRepository(this) }
    /**
     * Lazy because createMenuActionHandler reads menuSettingsViewModel, so the first access must
     * come after that property is assigned in onCreateView.
     */
    private val menuActionHandlerLazy = lazy { createMenuActionHandler(this) }

    /**
     * Assigned in onCreateView; reading it earlier throws UninitializedPropertyAccessException,
     * which includes the event handler and the activity callbacks.
     */
    lateinit var menuSettingsViewModel: MenuSettingsViewModel

    /**
     * Assigned in onCreateView, after menuSettingsViewModel, because its factory needs the
     * argument-derived menuSettingType.
     */
    lateinit var discoveryViewModel: DiscoveryViewModel

    /**
     * Set in onPause and checked in onResume, so profile refetching happens only on resumes that
     * follow a pause.
     */
    private var paused = false

    override fun showLoadingScreen() {
    }

    override fun hideLoadingScreen() {
    }

    /**
     * Reading menuActionHandlerLazy.value here may create the handler, which reads
     * menuSettingsViewModel, so this call is only valid after onCreateView.
     */
    override fun willStartHandleCreationFlow() = menuActionHandlerLazy.value.checkForceHandleCreation()

    override fun onNetworkChange() {
        discoveryViewModel.onNetworkChange(requireContext())
    }

    override fun refreshProfilesList() {
        menuSettingsViewModel.refreshProfilesList()
    }

    override fun fetchProfilesList() {
        menuSettingsViewModel.fetchProfilesList()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Activity scope means that on view recreation the existing instance is returned and its
        // factory is ignored; the view model outlives this view.
        menuSettingsViewModel = ViewModelProvider(
            requireActivity(),
            MenuSettingsViewModelFactory(
                uiLogger,
                dataRepository,
                discoveryCl
            )
        )[MenuSettingsViewModel::class.java]
        // API 33 and later use the type-checked getSerializable; older versions cast the result.
        // Missing arguments or a value of another type both fall back to DISCOVERY_HOME_POST_PLAY.
        val menuSettingType = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arguments?.getSerializable(Companion.typeParamName, MenuSettingType::class.java) ?: MenuSettingType.DISCOVERY_HOME_POST_PLAY
        } else {
            (arguments?.getSerializable(Companion.typeParamName) as? MenuSettingType) ?: MenuSettingType.DISCOVERY_HOME_POST_PLAY
        }
        // The factory runs only when the activity has no DiscoveryViewModel yet, so a later
        // fragment with another menuSettingType gets the instance built with the first type.
        discoveryViewModel =
            ViewModelProvider(requireActivity(), DiscoveryViewModelFactory(dataRepository, discoveryCl, menuSettingType))[DiscoveryViewModel::class.java]
        // Seeds internetState before the first composition reads it.
        discoveryViewModel.onNetworkChange(requireContext())
        // Fetches the profile list and then starts an asynchronous refresh of it.
        fetchProfilesList()
        menuSettingsViewModel.refreshProfilesListAsync()

        menuSettingsViewModel.fetchAboutGameInfo(requireContext())
        menuSettingsViewModel.fetchAchievementCount()
        // Because the view model is activity-scoped, a recreated view finds the page past INITIAL
        // and does not fetch it again.
        if (discoveryViewModel.discoveryViewState.value.pageLoadingState == LoadingState.INITIAL) {
            discoveryViewModel.fetchGamePage()
        }
        // The show and hide callbacks passed here are this fragment's methods, which do nothing.
        menuActionHandlerLazy.value.observeMenuSettingsViewModelEvents(this, menuCl, ::showLoadingScreen, ::hideLoadingScreen)
        return ComposeView(requireContext())
            .apply {
                // Disposes the composition when the view's lifecycle owner is destroyed, not when
                // the view is detached.
                setViewCompositionStrategy(
                    ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed,
                )
                setContent {
                    // Makes the activity-scoped image repository available to every composable
                    // below.
                    ProvideImageRepository(imageRepositoryLazy.value) {
                        // Any orientation other than landscape, undefined included, takes the
                        // portrait branch.
                        when (LocalConfiguration.current.orientation) {
                            Configuration.ORIENTATION_LANDSCAPE -> {
                                when (menuSettingType) {
                                    // Pre-play shows the play label and passes resumeMode false;
                                    // post-play shows the resume label and passes true, which
                                    // changes how the handler logs the primary button.
                                    MenuSettingType.DISCOVERY_HOME_PRE_PLAY -> DiscoveryHomeLandscape(
                                        internetState = discoveryViewModel.internetState,
                                        discoveryViewState = discoveryViewModel.discoveryViewState,
                                        currentGame = discoveryViewModel.currentGameState,
                                        gamesLogoUrlState = discoveryViewModel.gamesLogoState,
                                        primaryActionText = R.string.g2g_discovery_play_game_button,
                                        observableTimestamp = Clock.isEnabled(),
                                        currentProfileState = menuSettingsViewModel.currentProfileState,
                                        achievementCountState = menuSettingsViewModel.achievementCount,
                                        aboutGameString = menuSettingsViewModel.aboutGame,
                                        eventHandler = DiscoveryMenuFragmentEventHandlerImpl(
                                            this@DiscoveryMenuFragment,
                                            false,
                                        ),
                                    )
                                    MenuSettingType.DISCOVERY_HOME_POST_PLAY -> DiscoveryHomeLandscape(
                                        internetState = discoveryViewModel.internetState,
                                        discoveryViewState = discoveryViewModel.discoveryViewState,
                                        currentGame = discoveryViewModel.currentGameState,
                                        gamesLogoUrlState = discoveryViewModel.gamesLogoState,
                                        primaryActionText = R.string.g2g_discovery_resume_button,
                                        observableTimestamp = Clock.isEnabled(),
                                        currentProfileState = menuSettingsViewModel.currentProfileState,
                                        achievementCountState = menuSettingsViewModel.achievementCount,
                                        aboutGameString = menuSettingsViewModel.aboutGame,
                                        eventHandler = DiscoveryMenuFragmentEventHandlerImpl(
                                            this@DiscoveryMenuFragment,
                                            true,
                                        ),
                                    )
                                    MenuSettingType.DISCOVERY_PROFILE_GATE_PRE_PLAY -> {
                                        DiscoveryProfileGateLandscape(
                                            discoveryViewState = discoveryViewModel.discoveryViewState,
                                            currentProfileState = menuSettingsViewModel.currentProfileState,
                                            eventHandler = DiscoveryMenuFragmentEventHandlerImpl(
                                                this@DiscoveryMenuFragment,
                                                false,
                                            ),
                                        )
                                    }
                                    else -> {
                                        // Other MenuSettingType values render nothing; the type is
                                        // only logged.
                                        Log.error(Companion.logTag, "$menuSettingType")
                                    }
                                }
                            }
                            else -> {
                                when (menuSettingType) {
                                    MenuSettingType.DISCOVERY_HOME_PRE_PLAY -> DiscoveryHomePortrait(
                                        internetState = discoveryViewModel.internetState,
                                        discoveryViewState = discoveryViewModel.discoveryViewState,
                                        currentGame = discoveryViewModel.currentGameState,
                                        gamesLogoUrlState = discoveryViewModel.gamesLogoState,
                                        primaryActionText = R.string.g2g_discovery_play_game_button,
                                        primaryActionContentDescription = R.string.g2g_discovery_play,
                                        observableTimestamp = Clock.isEnabled(),
                                        achievementCountState = menuSettingsViewModel.achievementCount,
                                        currentProfileState = menuSettingsViewModel.currentProfileState,
                                        eventHandler = DiscoveryMenuFragmentEventHandlerImpl(
                                            this@DiscoveryMenuFragment,
                                            false,
                                        ),
                                        aboutGameString = menuSettingsViewModel.aboutGame,
                                    )
                                    // Only this portrait post-play screen gets an explicit
                                    // gradient: a base colour, then the overlay colour at alpha
                                    // 0.4, 0.6 and 0.7.
                                    MenuSettingType.DISCOVERY_HOME_POST_PLAY -> DiscoveryHomePortrait(
                                        internetState = discoveryViewModel.internetState,
                                        discoveryViewState = discoveryViewModel.discoveryViewState,
                                        currentGame = discoveryViewModel.currentGameState,
                                        gamesLogoUrlState = discoveryViewModel.gamesLogoState,
                                        primaryActionText = R.string.g2g_discovery_resume_button,
                                        primaryActionContentDescription = R.string.g2g_discovery_resume,
                                        observableTimestamp = Clock.isEnabled(),
                                        achievementCountState = menuSettingsViewModel.achievementCount,
                                        currentProfileState = menuSettingsViewModel.currentProfileState,
                                        eventHandler = DiscoveryMenuFragmentEventHandlerImpl(
                                            this@DiscoveryMenuFragment,
                                            true,
                                        ),
                                        aboutGameString = menuSettingsViewModel.aboutGame,
                                        gradientColors = listOf(
                                            ThemeColors.color(Token.Color.GradientBase),
                                            ThemeColors.color(Token.Color.GradientOverlay).copy(alpha = 0.4f),
                                            ThemeColors.resolve(ThemeLocals.LocalTheme.current, Token.Color.GradientOverlay).copy(alpha = 0.6f),
                                            ThemeColors.resolve(ThemeLocals.LocalTheme.current, Token.Color.GradientOverlay).copy(alpha = 0.7f),
                                        ),
                                    )
                                    MenuSettingType.DISCOVERY_PROFILE_GATE_PRE_PLAY -> {
                                        DiscoveryProfileGatePortrait(
                                            discoveryViewState = discoveryViewModel.discoveryViewState,
                                            currentProfileState = menuSettingsViewModel.currentProfileState,
                                            aboutGameString = menuSettingsViewModel.aboutGame,
                                            eventHandler = DiscoveryMenuFragmentEventHandlerImpl(
                                                this@DiscoveryMenuFragment,
                                                false,
                                            ),
                                        )
                                    }
                                    else -> {
                                        Log.error(Companion.logTag, "$menuSettingType")
                                    }
                                }
                            }
                        }
                    }
                }
            }
    }

    /**
     * Marks that the fragment has been paused at least once.
     */
    override fun onPause() {
        super.onPause()
        paused = true
    }

    /**
     * The first resume after creation skips the fetch, because onCreateView already made it; each
     * resume after a pause fetches the profiles again.
     */
    override fun onResume() {
        super.onResume()
        if (paused) {
            fetchProfilesList()
        }
    }

    /**
     * Holds the factory method and the helpers that the lazy fields use.
     */
    companion object : Base("") {
        private var typeParamName: String = ""

        /** The screen's hidden strings, handed back as they are stored. */
        @JvmStatic
        fun Jc(encoded: String): String = encoded

        /**
         * Stores the type under typeParamName, the same key onCreateView reads it from, so a
         * fragment built another way falls back to the post-play home screen.
         */
        fun newInstance(type: MenuSettingType) =
            DiscoveryMenuFragment().apply {
                arguments = Bundle().apply {
                    putSerializable(
                        typeParamName,
                        type,
                    )
                }
            }

        const val TAG = ""

        /**
         * Called by imageRepositoryLazy on first composition, when the fragment is attached.
         */
        private fun createImageRepository(fragment: DiscoveryMenuFragment): ImageRepository {
            return ImageRepository.forActivity(fragment.requireActivity())
        }
        /**
         * Casts the host to NetflixActivity, so a different host activity throws
         * ClassCastException when the handler is first used.
         */
        private fun createMenuActionHandler(fragment: DiscoveryMenuFragment): MenuActionHandler {
            val activity = fragment.requireActivity() as NetflixActivity
            return MenuActionHandler(fragment.menuSettingsViewModel, activity)
        }
    }
}
