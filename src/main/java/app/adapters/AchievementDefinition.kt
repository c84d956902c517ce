package app.adapters

import com.apollographql.apollo3.api.Fragment

/**
 * The achievement's own fields as the achievement list reads them: its texts, its image, two more
 * values kept as text, a date and its tier.
 */
data class AchievementDefinition(
    val name: String?,
    val label: String?,
    val imageUrl: String?,
    val extra: Any?,
    val meta: Any?,
    val value: Any?,
    val rank: Int,
) : Fragment.Data
