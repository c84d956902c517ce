/*
 * Each setter calls onMutation before writing, which lets Epoxy reject changes to a model already
 * added to a controller, and returns the model so calls chain. equals and hashCode decide whether
 * Epoxy sees a card as changed and binds it again.
 */
package com.netflix.mediaclient.ui.achievements.epoxy_models

import android.graphics.drawable.Drawable
import com.netflix.mediaclient.ui.achievements.SublistTitlesController
import com.netflix.nfgsdk.internal.qoe.api.navigation.RenderCompletionListener

/** The builder form of [AchievementCardModel] (what Epoxy's processor would generate for it). */
class AchievementCardModel_ : AchievementCardModel() {
    /**
     * Overridden only to return this type, so id can start a chain.
     */
    override fun id(key: CharSequence?): AchievementCardModel_ = apply { super.id(key) }

    fun fallbackImage(value: Drawable?) = apply { onMutation(); fallbackImage = value }
    fun achievementImageUrl(value: String?) = apply { onMutation(); achievementImageUrl = value }
    fun title(value: String?) = apply { onMutation(); title = value }
    fun description(value: String?) = apply { onMutation(); description = value }
    fun statusText(value: Pair<String, String>?) = apply { onMutation(); statusText = value }
    fun background(value: Drawable?) = apply { onMutation(); background = value }
    fun highlight(value: Boolean) = apply { onMutation(); highlight = value }
    fun sublistType(value: SublistTitlesController.SublistType?) = apply { onMutation(); sublistType = value }
    fun posInSublist(value: Int) = apply { onMutation(); posInSublist = value }
    fun opacity(value: Float) = apply { onMutation(); opacity = value }
    /**
     * Getter beside the setter of the same name.
     */
    fun opacity(): Float = opacity
    fun renderCompletionListener(value: RenderCompletionListener?) = apply { onMutation(); renderCompletionListener = value }

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        // The base check compares what EpoxyModel itself holds, such as the id.
        if (other !is AchievementCardModel_ || !super.equals(other)) return false
        return achievementImageUrl == other.achievementImageUrl && title == other.title &&
            description == other.description && statusText == other.statusText &&
            highlight == other.highlight && sublistType == other.sublistType &&
            posInSublist == other.posInSublist && opacity == other.opacity &&
            (fallbackImage == null) == (other.fallbackImage == null) &&
            (background == null) == (other.background == null)
    }

    override fun hashCode(): Int {
        // Leaves out the same fields that equals ignores or compares only loosely, so equal models
        // hash alike.
        var result = super.hashCode()
        result = 31 * result + (achievementImageUrl?.hashCode() ?: 0)
        result = 31 * result + (title?.hashCode() ?: 0)
        result = 31 * result + (description?.hashCode() ?: 0)
        result = 31 * result + (statusText?.hashCode() ?: 0)
        result = 31 * result + highlight.hashCode()
        result = 31 * result + (sublistType?.hashCode() ?: 0)
        result = 31 * result + posInSublist
        result = 31 * result + opacity.hashCode()
        return result
    }
}
