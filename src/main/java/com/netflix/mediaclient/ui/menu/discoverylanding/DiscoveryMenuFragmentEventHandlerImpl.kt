/*
 * Maps UI events from the discovery composables onto calls on the owning fragment's two view
 * models. Menu, account and play events go to MenuSettingsViewModel; game-entity and paging events
 * go to DiscoveryViewModel. resumeMode, passed true by the fragment only for the post-play
 * screens, decides whether play-button clicks and impressions are recorded as resume or play.
 */
package com.netflix.mediaclient.ui.menu.discoverylanding

import com.netflix.cl.Logger
import com.netflix.cl.model.AppView
import com.netflix.cl.model.CommandValue
import com.netflix.cl.model.event.discrete.Presented

/**
 * A new instance is created for each screen composable on each composition, so no state is kept
 * here apart from the fragment reference and the mode flag.
 */
class DiscoveryMenuFragmentEventHandlerImpl(
    private val fragment: DiscoveryMenuFragment,
    private val resumeMode: Boolean
) : DiscoveryMenuFragmentEventHandler {
    /**
     * Reads the fragment's lateinit view models, so events must arrive only after onCreateView has
     * run.
     */
    override fun handleEvent(event: DiscoveryMenuFragmentEventHandler.Event) {
        when (event) {
            is DiscoveryMenuFragmentEventHandler.Event.OpenGameHandle -> {
                fragment.menuSettingsViewModel.openGameHandle()
            }
            is DiscoveryMenuFragmentEventHandler.Event.OpenProfileSelector -> {
                fragment.menuSettingsViewModel.openProfileSelector()
            }
            is DiscoveryMenuFragmentEventHandler.Event.OpenAccountSetting -> {
                fragment.menuSettingsViewModel.openAccountSetting()
            }
            is DiscoveryMenuFragmentEventHandler.Event.OpenCommunityGuidelines -> {
                fragment.menuSettingsViewModel.openCommunityGuidelines()
            }
            is DiscoveryMenuFragmentEventHandler.Event.OpenHelp -> {
                fragment.menuSettingsViewModel.openHelp()
            }
            is DiscoveryMenuFragmentEventHandler.Event.OpenSignOut -> {
                fragment.menuSettingsViewModel.openSignOut()
            }
            is DiscoveryMenuFragmentEventHandler.Event.OpenAchievements -> {
                fragment.menuSettingsViewModel.onAchievements()
            }
            is DiscoveryMenuFragmentEventHandler.Event.EntityClicked -> {
                fragment.discoveryViewModel.onEntityClicked(event.game, event.context)
            }
            is DiscoveryMenuFragmentEventHandler.Event.EntityImpression -> {
                fragment.discoveryViewModel.onEntityImpression(event.game)
            }
            is DiscoveryMenuFragmentEventHandler.Event.FetchMoreGamesForSection -> {
                fragment.discoveryViewModel.fetchMoreGamesForSection(event.data)
            }
            is DiscoveryMenuFragmentEventHandler.Event.FetchMoreSection -> {
                fragment.discoveryViewModel.fetchMoreSection(event.data)
            }
            is DiscoveryMenuFragmentEventHandler.Event.OpenContinueToPlay -> {
                // Two flags choose one of four views, while the command depends only on
                // resumeMode; for example, resumeMode true with expanded false gives
                // resumeGameButtonMinimized with ResumeGameCommand.
                val (actionView, actionValue) = if (resumeMode) {
                    if (event.expanded) {
                        Pair(AppView.resumeGameButton, CommandValue.ResumeGameCommand)
                    } else {
                        Pair(AppView.resumeGameButtonMinimized, CommandValue.ResumeGameCommand)
                    }
                } else {
                    if (event.expanded) {
                        Pair(AppView.playGameButton, CommandValue.PlayGameCommand)
                    } else {
                        Pair(AppView.playGameButtonMinimized, CommandValue.PlayGameCommand)
                    }
                }
                fragment.menuSettingsViewModel.onContinueToPlay(actionView, actionValue)
            }
            is DiscoveryMenuFragmentEventHandler.Event.OpenContinueToPlayImpression -> {
                val discoveryCl = fragment.discoveryCl
                // The impression always uses the expanded button view, whatever state the button
                // is shown in.
                val appView = if (resumeMode) {
                    AppView.resumeGameButton
                } else {
                    AppView.playGameButton
                }
                // The presented event is logged only once
                if (!discoveryCl.impressionLogged.get()) {
                    discoveryCl.impressionLogged.set(true)
                    Logger.INSTANCE.logEvent(Presented(appView, false, null))
                }
            }
        }
    }
}
