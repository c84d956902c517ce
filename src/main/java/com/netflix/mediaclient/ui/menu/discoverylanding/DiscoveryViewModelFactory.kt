/*
 * Creates the discovery view model from the repository, logger and menu setting type it holds, so
 * the screen's menu choice reaches the view model.
 */
package com.netflix.mediaclient.ui.menu.discoverylanding

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.netflix.games.discovery.cl.DiscoveryCl
import com.netflix.games.discovery.uiInfra.api.DiscoveryRepo
import com.netflix.mediaclient.ui.menu.MenuSettingType

class DiscoveryViewModelFactory(
    private val repository: DiscoveryRepo,
    private val tracker: DiscoveryCl,
    private val menuSetting: MenuSettingType,
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // A class the view model can't be assigned to fails here with IllegalArgumentException
        // naming that class.
        require(modelClass.isAssignableFrom(DiscoveryViewModel::class.java)) { modelClass.name }
        @Suppress("UNCHECKED_CAST")
        return DiscoveryViewModel(repository, tracker, menuSetting) as T
    }
}
