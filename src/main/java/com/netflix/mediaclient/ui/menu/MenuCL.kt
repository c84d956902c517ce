package com.netflix.mediaclient.ui.menu

import com.netflix.cl.Logger
import com.netflix.cl.model.AppView
import com.netflix.cl.model.event.discrete.Selected

/** Logs what the player does in the games menu during game play session [gamePlaySessionId]. */
class MenuCL(val gamePlaySessionId: String?) {
    /** The player opened the achievements list from the menu. */
    fun logAchievementsTapped() {
        Logger.INSTANCE.logEvent(Selected(AppView.achievementsList, AppView.netflixGameMenu, null, null))
    }
}
