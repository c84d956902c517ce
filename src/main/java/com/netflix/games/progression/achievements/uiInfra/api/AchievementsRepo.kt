/*
 * Declares the two streams the screens collect: the achievement count and the achievements for a
 * given slot list, each a Flow.
 */
package com.netflix.games.progression.achievements.uiInfra.api

import app.slots.SlotList
import com.netflix.games.progression.achievements.uiInfra.api.models.Achievement
import com.netflix.games.progression.achievements.uiInfra.api.models.AchievementCount
import kotlinx.coroutines.flow.Flow

/**
 * The achievements as the SDK's screens show them.
 */
interface AchievementsRepo {
    fun observeCount(): Flow<AchievementCount>

    fun observeAchievements(slots: SlotList): Flow<List<Achievement>>
}
