/*
 * Holds the games page's loaded model, its loading state and one state per section. These default
 * to no data, LoadingState.INITIAL and an empty list. Its toString joins the fields with three
 * text pieces that are decoded once in the companion.
 */
package com.netflix.mediaclient.ui.menu

import com.netflix.games.discovery.models.GamePage

/**
 * Represents data required for Games Page.
 */
public final data class GamePageState(
    public val data: GamePage? = null,
    public val pageLoadingState: LoadingState = LoadingState.INITIAL,
    public val gameSectionsStates: List<GameSectionState> = emptyList()
) {
    override fun toString(): String {
        return StringBuilder(toStringPrefix).append(data).append(toStringSeparatorAfterData)
            .append(pageLoadingState).append(toStringSeparatorAfterPageLoadingState)
            .append(gameSectionsStates).append(')').toString()
    }

    public final companion object {
        private final lateinit var toStringPrefix: String
        
        private final lateinit var toStringSeparatorAfterData: String
        
        private final lateinit var toStringSeparatorAfterPageLoadingState: String
        
        /**
         * This runs when the class is initialized, so all three pieces are set before any
         * instance's toString can read them.
         */
        init {
            toStringSeparatorAfterData = GameSectionState.decryptString("")
            toStringSeparatorAfterPageLoadingState = GameSectionState.decryptString("")
            toStringPrefix = GameSectionState.decryptString("")
        }
    }
}
