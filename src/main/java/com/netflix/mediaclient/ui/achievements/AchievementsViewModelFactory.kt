/*
 * Builds AchievementsViewModel around the given repo for ViewModelProvider, and rejects any other
 * requested class with IllegalArgumentException.
 */
package com.netflix.mediaclient.ui.achievements

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.netflix.games.progression.achievements.uiInfra.api.AchievementsRepo

class AchievementsViewModelFactory(
    private val achievementsRepo: AchievementsRepo
) : ViewModelProvider.Factory {
    companion object {
        private val unsupportedModelMessage = AchievementsState.decryptString("")
    }

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Passes for AchievementsViewModel itself or any supertype of it, such as ViewModel.
        if (!modelClass.isAssignableFrom(AchievementsViewModel::class.java)) {
            throw IllegalArgumentException(
                unsupportedModelMessage
            )
        }

        // The check above guarantees that the requested class can hold an AchievementsViewModel.
        @Suppress("UNCHECKED_CAST")
        return AchievementsViewModel(achievementsRepo) as T
    }
}
