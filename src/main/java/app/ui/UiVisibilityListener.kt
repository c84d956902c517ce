package app.ui

/**
 * Told when the SDK's first screen starts over the game and when its last one stops.
 */
interface UiVisibilityListener {
    fun onNetflixUiShown()

    fun onNetflixUiHidden()
}
