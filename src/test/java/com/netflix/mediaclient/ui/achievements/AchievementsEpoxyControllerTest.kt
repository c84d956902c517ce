package com.netflix.mediaclient.ui.achievements

import app.achievements.status.DefaultStatus
import com.netflix.NGP.BraidAnniversaryEdition.RunningGame.idleUntil
import com.netflix.games.progression.achievements.uiInfra.api.models.Achievement
import com.netflix.games.progression.achievements.uiInfra.api.models.AchievementStatus
import com.netflix.mediaclient.ui.achievements.SublistTitlesController.SublistType.LOCKED
import com.netflix.mediaclient.ui.achievements.SublistTitlesController.SublistType.UNLOCKED
import com.netflix.mediaclient.ui.achievements.epoxy_models.AchievementCardModel_
import com.netflix.mediaclient.ui.achievements.epoxy_models.OfflineModel_
import com.netflix.mediaclient.ui.epoxy_models.api.SpacerModel_
import java.util.Date
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The achievements screen's list as its controller builds it from the screen's state: the unlocked cards,
 * a spacer, then the locked ones, each placed within its sublist and each sublist as wide as its cards;
 * the cards up to the last recent one glow; offline, a banner comes first and the cards are dimmed.
 */
@RunWith(RobolectricTestRunner::class)
class AchievementsEpoxyControllerTest {

    @Test
    fun unlockedAndLockedFormTwoSublistsAndCardsUpToTheLastRecentOneGlow() {
        val controller = AchievementsEpoxyController(RuntimeEnvironment.getApplication(), setOf("b"), showOfflineIfNeeded = true)
        val unlocked = AchievementStatus.UnlockedStatus(Date(0), true)
        val locked = AchievementStatus.LockedStatus(DefaultStatus.instance, false)
        controller.setData(AchievementsState(true, listOf(Achievement("a", "A", "", null, unlocked), Achievement("b", "B", "", null, unlocked), Achievement("c", "C", "", null, locked))))
        idleUntil { controller.adapter.itemCount > 0 } // the models may be built on Epoxy's background thread

        val models = controller.adapter.copyOfModels
        assertEquals(listOf(OfflineModel_::class, AchievementCardModel_::class, AchievementCardModel_::class, SpacerModel_::class, AchievementCardModel_::class), models.map { it::class })
        val cards = models.filterIsInstance<AchievementCardModel_>()
        assertEquals(listOf("A", "B", "C"), cards.map { it.title })
        assertEquals(listOf(UNLOCKED, UNLOCKED, LOCKED), cards.map { it.sublistType })
        assertEquals(listOf(0, 1, 0), cards.map { it.posInSublist })
        assertEquals(listOf(true, true, false), cards.map { it.highlight })
        assertTrue(cards.all { it.opacity() < 1f })
        val cardWidth = AchievementsEpoxyController.Assets(RuntimeEnvironment.getApplication()).widthPerCard
        assertEquals(mapOf(UNLOCKED to 2 * cardWidth, LOCKED to cardWidth), controller.sublistTypeWidthMap)
    }
}
