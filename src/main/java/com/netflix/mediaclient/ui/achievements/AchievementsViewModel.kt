/*
 * Turns the repository's achievement stream into LiveData for the achievements screen.
 * fetchAchievements sets navigateTo to Loading and collects the shared flow with
 * fetchAchievementsCollector. Three AchievementsState holders keep the full list, its unlocked
 * part and its locked part, and each also carries an offline flag. onAchievements replaces all
 * three lists and the count, while handleNetworkChange replaces only the offline flag. Both can
 * finish by setting navigateTo to Loaded.
 */
package com.netflix.mediaclient.ui.achievements

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.netflix.games.progression.achievements.uiInfra.api.AchievementsRepo
import com.netflix.games.progression.achievements.uiInfra.api.models.Achievement
import com.netflix.games.progression.achievements.uiInfra.api.models.AchievementCount
import com.netflix.games.progression.achievements.uiInfra.api.models.AchievementStatus
import app.slots.SlotList
import app.base.Base
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import category.CategoryTypeGame
import category.CategoryTypeOther

internal class AchievementsViewModel(achievementsRepo: AchievementsRepo) : ViewModel() {
    companion object : Base(AchievementsState.decryptString(""))

    /**
     * The repo is asked for the game and other categories together. WhileSubscribed(5000) keeps
     * the upstream running for 5 seconds after the last collector stops, so a short gap does not
     * restart it. filterNotNull drops the null seed, so collectors only ever receive real values.
     */
    val achievementsFlow = achievementsRepo.observeAchievements(
        SlotList(
            listOf(
                CategoryTypeGame,
                CategoryTypeOther
            )
        )
    )
        .stateIn(
            viewModelScope,
            SharingStarted.WhileSubscribed(5000L),
            null
        ).filterNotNull()

    sealed class Event {
        object Loading : Event()
        object Loaded : Event()
    }

    val navigateTo = MutableLiveData<Event>()

    /**
     * Each holder starts from a default state, so updateState always has a base to copy from.
     */
    private val _allAchievements = MutableLiveData(AchievementsState())
    val allAchievements: LiveData<AchievementsState> = _allAchievements

    private val _unlockedAchievements = MutableLiveData(AchievementsState())
    val unlockedAchievements: LiveData<AchievementsState> = _unlockedAchievements

    private val _lockedAchievements = MutableLiveData(AchievementsState())
    val lockedAchievements: LiveData<AchievementsState> = _lockedAchievements

    private val _achievementCount = MutableLiveData<AchievementCount>()
    val achievementCount: LiveData<AchievementCount> = _achievementCount

    /**
     * Returns the state held by the given LiveData, with the offline status and/or
     * the achievements replaced where they are given.
     */
    private fun updateState(
        liveData: MutableLiveData<AchievementsState>,
        isNetworkDisconnected: Boolean? = null,
        achievements: List<Achievement>? = null
    ): AchievementsState = (liveData.value ?: AchievementsState())
        .let { currentState ->
            isNetworkDisconnected?.let { currentState.copy(offline = it) } ?: currentState
        }.let { currentState ->
            achievements?.let { currentState.copy(achievements = achievements) } ?: currentState
        }

    /**
     * Loading is set synchronously, before the coroutine starts. Collection then lasts until
     * viewModelScope is cancelled.
     */
    fun fetchAchievements() {
        navigateTo.value = Event.Loading
        viewModelScope.launch {
            achievementsFlow.collect(fetchAchievementsCollector(this@AchievementsViewModel))
        }
    }

    /** Shows a new list: all of it, its unlocked and its locked part, and the count. */
    fun onAchievements(achievements: List<Achievement>) {
        // Uses the natural ordering of Achievement, so the unlocked and locked lists below keep
        // this order.
        val sorted = achievements.sorted()
        _allAchievements.value = updateState(_allAchievements, achievements = sorted)
        val unlocked = sorted.filter { it.status is AchievementStatus.UnlockedStatus }
        _unlockedAchievements.value = updateState(_unlockedAchievements, achievements = unlocked)
        // List minus set removes by equality, so locked holds every sorted item not equal to an
        // unlocked one.
        _lockedAchievements.value = updateState(_lockedAchievements, achievements = sorted - unlocked.toSet())
        // The count is (unlocked, total). For example, 5 achievements with 2 unlocked give (2, 5),
        // and the locked list holds 3.
        _achievementCount.value = AchievementCount(unlocked.size, sorted.size)
        navigateTo.value = Event.Loaded
    }

    fun handleNetworkChange(isNetworkDisconnected: Boolean) {
        _allAchievements.value = updateState(
            _allAchievements,
            isNetworkDisconnected = isNetworkDisconnected
        )

        _unlockedAchievements.value = updateState(
            _unlockedAchievements,
            isNetworkDisconnected = isNetworkDisconnected
        )

        _lockedAchievements.value = updateState(
            _lockedAchievements,
            isNetworkDisconnected = isNetworkDisconnected
        )
        // Only a disconnect sets Loaded, so the screen can leave its loading state while offline
        // even if no list arrived. Reconnecting leaves navigateTo as it was.
        if (isNetworkDisconnected) {
            navigateTo.value = Event.Loaded
        }
    }
}
