package com.netflix.mediaclient.ui.gdp.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class GdpViewModelFactory(
    private val repository: GameDetailPageRepository,
    private val gameId: Int,
    private val sharedMetadataUuid: String?,
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        require(modelClass.isAssignableFrom(GdpViewModel::class.java)) { modelClass.name }
        @Suppress("UNCHECKED_CAST")
        return GdpViewModel(repository, gameId, sharedMetadataUuid) as T
    }
}
