/*
 * Places one title view over each sublist of a horizontally scrolling RecyclerView. Titles are
 * created once and added to the container. On every scroll and layout change, layoutTitles walks
 * the sublist types in enum order. Each sublist takes a contiguous span whose width comes from the
 * provider, and its title is pinned to the left edge until the span's end pushes it out. A sublist
 * with no width has its title hidden.
 */
package com.netflix.mediaclient.ui.achievements

import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import com.netflix.games.progression.achievements.uiInfra.api.models.AchievementStatus
import com.netflix.mediaclient.ui.widget.NetflixTextView
import com.netflix.nfgsdk.R

/**
 * A when expression with no else compiles only if it covers every AchievementStatus subtype, so a
 * new status must be mapped here.
 */
internal inline fun AchievementStatus.getSublistType(): SublistTitlesController.SublistType =
    when (this) {
        is AchievementStatus.LockedStatus -> SublistTitlesController.SublistType.LOCKED
        is AchievementStatus.UnlockedStatus -> SublistTitlesController.SublistType.UNLOCKED
    }

/**
 * Shows a title over each sublist (unlocked, locked) of the horizontal achievements list, keeping each
 * title over its own cards as the list scrolls.
 */
class SublistTitlesController(
    private val container: FrameLayout,
    private val widthProvider: SublistWidthProvider,
) {
    /**
     * Declaration order is layout order: the UNLOCKED span starts at 0 and LOCKED follows it.
     */
    enum class SublistType {
        UNLOCKED,
        LOCKED
    }

    /** Gives the rendered width of each sublist. */
    interface SublistWidthProvider {
        /**
         * A null map, or a missing entry, hides the matching title.
         */
        var sublistTypeWidthMap: Map<SublistType, Int>?
    }

    private val titles: Map<SublistType, NetflixTextView> = SublistType.values().associateWith { type ->
        NetflixTextView(container.context).apply {
            when (type) {
                SublistType.UNLOCKED -> {
                    setText(R.string.achievement_list_title_unlocked)
                    contentDescription = context.getString(R.string.achievement_list_title_unlocked_a11y)
                }
                SublistType.LOCKED -> {
                    setText(R.string.achievement_list_title_locked)
                    contentDescription = context.getString(R.string.achievement_list_title_locked_a11y)
                }
            }
            container.addView(this)
        }
    }

    /**
     * Lays out once with offset 0 straight away, then again on each scroll and on each layout
     * change of the list.
     */
    fun attach(recyclerView: RecyclerView) {
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                layoutTitles(recyclerView.computeHorizontalScrollOffset())
            }
        })
        recyclerView.addOnLayoutChangeListener { view, _, _, _, _, _, _, _, _ ->
            layoutTitles((view as RecyclerView).computeHorizontalScrollOffset())
        }
        layoutTitles(0)
    }

    private fun layoutTitles(scrollOffset: Int) {
        val widths = widthProvider.sublistTypeWidthMap.orEmpty()
        var start = 0
        for (type in SublistType.values()) {
            val title = titles.getValue(type)
            val width = widths[type]
            // A skipped sublist does not advance start, so the next sublist begins where the
            // previous one with a width ended.
            if (width == null) {
                title.visibility = View.GONE
                continue
            }
            title.visibility = View.VISIBLE
            // A title sticks to the left edge while its sublist is still on screen.
            val end = start + width - title.width
            // For example, with UNLOCKED 600 wide, titles 100 wide and scroll 250, UNLOCKED sits
            // at 0 and LOCKED at 350. At scroll 550, UNLOCKED gives min(0, 500 − 550) = −50 and
            // slides off to the left.
            title.translationX = (start - scrollOffset).coerceAtLeast(0)
                .coerceAtMost(end - scrollOffset).toFloat()
            start += width
        }
    }
}
