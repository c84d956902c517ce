package com.netflix.mediaclient.ui.achievements

import android.content.Context
import android.graphics.drawable.Drawable
import android.icu.text.DateFormat
import android.icu.util.TimeZone
import android.util.TypedValue
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import com.airbnb.epoxy.EpoxyAsyncUtil
import com.airbnb.epoxy.TypedEpoxyController
import com.netflix.games.progression.achievements.uiInfra.api.models.Achievement
import com.netflix.games.progression.achievements.uiInfra.api.models.AchievementStatus
import com.netflix.mediaclient.ui.achievements.epoxy_models.AchievementCardModel_
import com.netflix.mediaclient.ui.achievements.epoxy_models.OfflineModel_
import com.netflix.mediaclient.ui.epoxy_models.api.SpacerModel_
import com.netflix.mediaclient.util.NetworkUtils
import com.netflix.nfgsdk.R
import com.netflix.nfgsdk.internal.qoe.api.navigation.RenderCompletionListener
import com.netflix.nfgsdk.internal.qoe.api.navigation.RenderCompletionReason
import formatting.StringFormatter
import localization.LocaleUtils
import rendering.RenderCompletionReporter

/**
 * An Epoxy controller that renders the [AchievementsState].
 */
class AchievementsEpoxyController(
    private val context: Context,
    /**
     * Keys of recently obtained achievements, used to pick the cards that are highlighted.
     */
    private val recentAchievementIds: Set<String>? = null,
    /**
     * Whether this controller shows an "offline" model when [AchievementsState.offline] is true.
     */
    private val showOfflineIfNeeded: Boolean = false,
) : TypedEpoxyController<AchievementsState>(
    // Models are built and diffed on the main thread when required, else on Epoxy's background handler.
    if (NetworkUtils.useMainThreadHandler()) EpoxyAsyncUtil.MAIN_THREAD_HANDLER else EpoxyAsyncUtil.getAsyncBackgroundHandler(),
    if (NetworkUtils.useMainThreadHandler()) EpoxyAsyncUtil.MAIN_THREAD_HANDLER else EpoxyAsyncUtil.getAsyncBackgroundHandler()
), SublistTitlesController.SublistWidthProvider {
    private val locale = LocaleUtils.getLocale(context)
    private val dateFormat = DateFormat.getDateInstance(DateFormat.MEDIUM, locale).apply {
        timeZone = TimeZone.getDefault()
    }
    /**
     * Pre-fetches resources from the resource system.
     */
    private val assets = Assets(context)

    /**
     * Maps the [SublistTitlesController.SublistType]s to their total width which is the number of
     * items multiplied by one individual item's width.
     */
    override var sublistTypeWidthMap: Map<SublistTitlesController.SublistType, Int>? = null

    override fun buildModels(data: AchievementsState) {
        if (showOfflineIfNeeded && data.offline) {
            OfflineModel_()
                .id(AchievementsState.decryptString(""))
                .addTo(this)
        }
        // Represents the mapping between the Item's index and its index to the first item in the
        // sublist to which the item beloings.
        val indexToFirstItemInSublist = buildSublistFirstItemIndexMap(data.achievements)
        sublistTypeWidthMap = buildSublistTotalWidthMap(
            data.achievements, indexToFirstItemInSublist, assets.widthPerCard
        )
        val allAchievementKeysToHighlight = getAllAchievementsUpToTheLastOfRecentOnes(
            recentAchievementIds, data.achievements
        )

        // Now render the items sequentially.
        for ((index, achievement) in data.achievements.withIndex()) {
            if (
                indexToFirstItemInSublist[index] == index && index > 0
            ) {
                // Insert a spacer BEFORE the item if this is the first item of a sublist.
                SpacerModel_().id(
                    AchievementsState.decryptString("") + achievement.key + AchievementsState.decryptString("")
                ).width(
                    context.resources.getDimensionPixelSize(R.dimen.achievement_card_spacer_width)
                ).addTo(this)
            }

            val titleText = getTitleText(achievement)
            val descText = getDescText(achievement)
            val backgroundDrawable = getBackgroundDrawable(achievement)
            val trophyImageDrawable = getAchievementTrophyDrawable(achievement, assets)
            val statusText = getStatusText(achievement)
            val highlight = allAchievementKeysToHighlight.contains(achievement.key)
            val sublistType = achievement.status.getSublistType()
            val opacity = when {
                data.offline -> assets.offlineOpacity
                else -> 1f
            }
            val renderCompletionListener = object : RenderCompletionListener {
                override fun onRenderEnded(reason: RenderCompletionReason) {
                    RenderCompletionReporter.report(context, reason)
                }
            }
            AchievementCardModel_()
                .id(AchievementsState.decryptString("") + achievement.key)
                .fallbackImage(trophyImageDrawable)
                .achievementImageUrl(
                    when {
                        !isHidden(achievement) -> achievement.iconUrl
                        else -> null
                    }
                )
                .title(titleText)
                .description(descText)
                .statusText(statusText)
                .background(backgroundDrawable)
                .highlight(highlight)
                .sublistType(sublistType)
                .posInSublist(index - indexToFirstItemInSublist.getOrDefault(index, 0))
                .opacity(opacity)
                .renderCompletionListener(renderCompletionListener)
                .addTo(this)
        }
    }

    private fun getAchievementTrophyDrawable(
        achievement: Achievement,
        assets: Assets,
    ) = when (val status = achievement.status) {
        is AchievementStatus.LockedStatus -> when (status.hidden) {
            true -> assets.lockedHiddenIcon
            else -> assets.lockedIconFallback
        }
        is AchievementStatus.UnlockedStatus -> assets.unlockedIconFallback
    }

    private fun getBackgroundDrawable(achievement: Achievement) = AppCompatResources.getDrawable(
        context,
        when (achievement.status) {
            is AchievementStatus.UnlockedStatus -> R.drawable.achievement_card_unlocked_background
            else -> R.drawable.achievement_card_locked_background
        }
    )

    private fun getDescText(achievement: Achievement): String =
        (if (isHidden(achievement)) context.getString(R.string.achievement_hidden_desc) else achievement.description)!!

    private fun getStatusText(achievement: Achievement): Pair<String, String>? =
        when (val status = achievement.status) {
            is AchievementStatus.UnlockedStatus -> {
                status.unlockedDate?.let {
                    dateFormat.format(it)
                }?.let {
                    it to StringFormatter.format(
                        R.string.achievement_card_status_unlocked, context, AchievementsState.decryptString("") to it)
                }
            }
            else -> when {
                !isHidden(achievement) -> context.getString(R.string.achievement_card_status_locked)
                    .let { it to it }
                else -> null
            }
        }

    private fun getTitleText(achievement: Achievement): String =
        (if (isHidden(achievement)) context.getString(R.string.achievement_hidden_title) else achievement.title)!!

    class Assets(val context: Context) {
        /** Used when rendering the sublist and row titles. The card margins on both sides are included. */
        val widthPerCard: Int = context.resources.getDimensionPixelSize(R.dimen.achievement_card_fixed_width) + context.resources.getDimensionPixelSize(
            R.dimen.achievement_card_margin
        ) * 2

        //  The achievement card opacities when the overall offline status is true.
        val offlineOpacity: Float = context.resources.let { resources ->
            TypedValue().apply {
                resources.getValue(R.integer.achievement_card_offline_opacity, this, true)
            }.float
        }

        val unlockedIconFallback: Drawable? = ContextCompat.getDrawable(context, R.drawable.ic_trophy_unlocked)

        val lockedIconFallback: Drawable? = ContextCompat.getDrawable(context, R.drawable.ic_trophy_locked)

        val lockedHiddenIcon: Drawable? = ContextCompat.getDrawable(context, R.drawable.ic_trophy_locked_hidden)
    }

    companion object {
        /**
         * Builds a mapping between the index of an item and the index of the first item of the
         * sublist it belongs to. A sublist is a run of consecutive items with the same status type.
         * For example, if item#1 and #2 have the same status and item#0 a different one, both of
         * these items would be mapped to item#1. Therefore, the returned map will have
         *
         *
         * ```
         *   1->1
         *   2->1
         * ```
         */
        internal fun buildSublistFirstItemIndexMap(
            achievements: List<Achievement>
        ): Map<Int, Int> {
            var firstIndexInSublist = 0
            var prevStatus: AchievementStatus? = null
            return mutableMapOf<Int, Int>().also { map ->
                achievements.forEachIndexed { index, achievement ->
                    if (prevStatus?.javaClass != achievement.status.javaClass) {
                        firstIndexInSublist = index
                    }
                    map[index] = firstIndexInSublist
                    prevStatus = achievement.status
                }
            }
        }

        /**
         * Returns the total width of each of the [SublistTitlesController.SublistType]s, or simply a
         * mapping from the sublist type to its render width (a sublist consists of multiple
         * achievement cards.)
         */
        internal fun buildSublistTotalWidthMap(
            achievements: List<Achievement>,
            indexToFirstItemInSublist: Map<Int, Int>,
            widthPerCard: Int
        ): Map<SublistTitlesController.SublistType, Int> = mutableMapOf<SublistTitlesController.SublistType, Int>().also { map ->
            var firstIndexOfLastReachedSublist: Int? = null
            for (index in achievements.indices.reversed()) {
                   indexToFirstItemInSublist[index]?.let {
                       if (
                           null == firstIndexOfLastReachedSublist // First hit.
                           || firstIndexOfLastReachedSublist != it // Reached new sublist.
                       ) {
                           firstIndexOfLastReachedSublist = it
                           val sublistTotalWidth = (index - it + 1) * widthPerCard
                           map[achievements[index].status.getSublistType()] = sublistTotalWidth
                       }
                   }
            }
        }

        /**
         * Gets the keys of all achievements from the start of the list up to and including the
         * last one whose key is in [recentAchievementIds].
         *
         * The list is walked backwards: items are skipped until the first recent one is met, and
         * from there on every key is added. Returns an empty set when [recentAchievementIds] is null.
         */
        internal fun getAllAchievementsUpToTheLastOfRecentOnes(
            recentAchievementIds: Set<String>? = null, achievements: List<Achievement>,
        ): Set<String> = recentAchievementIds?.let { definitelyItContains ->
            mutableSetOf<String>().also { set ->
                var hasPassedTheLastOfRecentOnes = false
                achievements.reversed().forEach { achievement ->
                    if (hasPassedTheLastOfRecentOnes) {
                        set.add(achievement.key)
                    } else if (definitelyItContains.contains(achievement.key)) {
                        set.add(achievement.key)
                        hasPassedTheLastOfRecentOnes = true
                    }
                }
            }
        } ?: emptySet()
    }
}
