package com.netflix.mediaclient.ui.impl

import com.netflix.mediaclient.Log

/**
 * Logs what the game and the player do with the Netflix access (menu) button over the game.
 */
class SdkUICL {
    fun logShowNetflixAccessButtonApi() = Log.d(logTag, showMessage)

    fun logHideNetflixAccessButtonApi() = Log.d(logTag, hideMessage)

    fun logNetflixAccessButtonPresented() = Log.d(logTag, presentedMessage)

    fun logNetflixAccessButtonSelected() = Log.d(logTag, selectedMessage)

    fun logNetflixAccessButtonApiError(error: String, gamePlaySessionId: String?) =
        Log.e(logTag, error + gamePlaySessionId)

    private companion object {
        val logTag = ""
        val showMessage = ""
        val hideMessage = ""
        val presentedMessage = ""
        val selectedMessage = ""
    }
}
