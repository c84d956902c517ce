package com.netflix.mediaclient.ui.menu

/** What the menu screen asks of the content it shows. */
interface MenuActivityCallbacks {
    fun showLoadingScreen()

    fun hideLoadingScreen()

    /** Opens the profile selector when a profile must be chosen first; true when it does. */
    fun willStartHandleCreationFlow(): Boolean

    fun onNetworkChange()

    fun refreshProfilesList()

    fun fetchProfilesList()
}
