package com.netflix.mediaclient.ui.achievements

import com.netflix.games.progression.achievements.uiInfra.api.models.Achievement
import com.netflix.games.progression.achievements.uiInfra.api.models.AchievementStatus
import kotlinx.coroutines.flow.FlowCollector

/** A hidden achievement is a locked one whose title and description stay secret until unlocked. */
internal fun isHidden(achievement: Achievement): Boolean =
    (achievement.status as? AchievementStatus.LockedStatus)?.hidden == true

/** Hands each list of achievements the repository emits to the view model. */
internal fun fetchAchievementsCollector(viewModel: AchievementsViewModel): FlowCollector<List<Achievement>> =
    FlowCollector { achievements -> viewModel.onAchievements(achievements) }
