package com.netflix.mediaclient.ui.gdp.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/** Holds the game detail page of one game: fetched once from [repository], kept across configuration changes. */
class GdpViewModel(
    private val repository: GameDetailPageRepository,
    private val gameId: Int,
    private val sharedMetadataUuid: String?,
) : ViewModel() {
    private val mutableState = MutableStateFlow<Async<GameDetailPageData>>(Async.Uninitialized)

    val state: StateFlow<Async<GameDetailPageData>> = mutableState.asStateFlow()

    /** Fetches the page unless it is there or on its way; a failed fetch is tried again. */
    fun fetchGame() {
        val current = mutableState.value
        if (current is Async.Loading || current is Async.Success) return
        mutableState.value = Async.Loading
        viewModelScope.launch {
            mutableState.value = try {
                Async.Success(repository.fetchGameDetailPage(gameId, sharedMetadataUuid))
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                Async.Fail(e)
            }
        }
    }
}
