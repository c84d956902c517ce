package com.netflix.mediaclient.ui.menu.discoverylanding

import android.content.Context
import com.netflix.depp.impl.pinot.model.ServerElementEntityData
import com.netflix.depp.impl.pinot.model.ServerElementPageData
import com.netflix.depp.impl.pinot.model.ServerElementSectionData

/** Takes what the player does on the discovery menu screens. */
interface DiscoveryMenuFragmentEventHandler {
    fun handleEvent(event: Event)

    sealed class Event {
        object OpenGameHandle : Event()

        object OpenProfileSelector : Event()

        object OpenAccountSetting : Event()

        object OpenCommunityGuidelines : Event()

        object OpenHelp : Event()

        object OpenSignOut : Event()

        object OpenAchievements : Event()

        /** The player tapped [game]. */
        data class EntityClicked(val game: ServerElementEntityData, val context: Context) : Event()

        /** [game] came into view. */
        data class EntityImpression(val game: ServerElementEntityData) : Event()

        /** The player scrolled to the end of the games of section [data]. */
        data class FetchMoreGamesForSection(val data: ServerElementSectionData) : Event()

        /** The player scrolled to the end of the sections of page [data]. */
        data class FetchMoreSection(val data: ServerElementPageData.PageData) : Event()

        /** The player tapped play (or resume) on the button, full-size when [expanded]. */
        data class OpenContinueToPlay(val expanded: Boolean) : Event()

        /** The play (or resume) button came into view. */
        object OpenContinueToPlayImpression : Event()
    }
}
