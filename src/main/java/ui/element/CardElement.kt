/*
 * Renders a list entity as a poster card when its owner has a header, taking the title, subtitle
 * and author from that header and the artwork from the owner's badge. The modifier gets a test tag
 * from the section id and rank, and a click sends a click UiEvent for the entity through the
 * action binding.
 */
package ui.element

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.netflix.depp.api.ActionBinding
import com.netflix.depp.api.UiEvent
import com.netflix.depp.impl.pinot.model.ServerElementEntityData
import com.netflix.mediaclient.util.TestTagModifiers
import components.PosterCard

private val keyPrefix: String = ServerElementSectionRenderer.decodeString("")
private val keySeparator: String = ServerElementSectionRenderer.decodeString("")

@Composable
public fun renderCard(
    binding: ActionBinding,
    entity: ServerElementEntityData.ListElementEntityData,
    modifier: Modifier
) {
    val firstObject = entity.data
    // Without a header the card is skipped entirely, but the fields read below may each still be
    // null.
    val poster = firstObject.owner?.header
    if (poster != null) {
        val taggedModifier = TestTagModifiers.applyTestTag(
            modifier, keyPrefix + entity.sectionMetadata.id + keySeparator + entity.rank
        )
        val title = poster.metadata?.name ?: ""
        val subtitle = poster.titleBlock?.pair?.displaySubtitle
        val author = poster.metadata?.detail
        // Unlike the image renderers, missing artwork does not stop rendering; null is passed on
        // to PosterCard.
        val detail = firstObject.owner?.badge?.artworks?.basicImage?.detail
        PosterCard(
            title, subtitle, detail, author, {
                sendUiEvent(binding, entity)
            },
            taggedModifier
        )
    }
}

public fun sendUiEvent(binding: ActionBinding, entity: ServerElementEntityData.ListElementEntityData) {
    binding.onAction(UiEvent(entity, UiEvent.Type.Click))
}
