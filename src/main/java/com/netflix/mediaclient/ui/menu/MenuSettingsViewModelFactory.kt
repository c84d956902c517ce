/*
 * Creates the menu settings view model from the achievements repository, discovery repository and
 * discovery logger it is given, plus a new MenuSettingsRepository on each call.
 */
package com.netflix.mediaclient.ui.menu

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.netflix.games.discovery.cl.DiscoveryCl
import com.netflix.games.discovery.uiInfra.api.DiscoveryRepo
import com.netflix.games.progression.achievements.uiInfra.api.AchievementsRepo

class MenuSettingsViewModelFactory(
    private val achievementsRepository: AchievementsRepo,
    private val discoveryRepository: DiscoveryRepo,
    private val discoveryCl: DiscoveryCl,
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Any class the view model can't be assigned to fails with IllegalArgumentException
        // carrying that class's name.
        require(modelClass.isAssignableFrom(MenuSettingsViewModel::class.java)) { modelClass.name }
        @Suppress("UNCHECKED_CAST")
        return MenuSettingsViewModel(MenuSettingsRepository(), achievementsRepository, discoveryRepository, discoveryCl) as T
    }
}
