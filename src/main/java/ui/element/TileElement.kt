/*
 * Renders a card entity as a clickable image when artwork is found under the second value of its
 * link, and tags the modifier with a key from the section id and rank. A click sends a click
 * UiEvent for the entity to the action binding.
 */
package ui.element

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.netflix.depp.api.ActionBinding
import com.netflix.depp.api.UiEvent
import com.netflix.depp.impl.pinot.model.ServerElementEntityData
import com.netflix.mediaclient.util.TestTagModifiers
import components.ClickableImage

private val keyPrefix: String = ServerElementSectionRenderer.decodeString("")
private val keySeparator: String = ServerElementSectionRenderer.decodeString("")

@Composable
public fun renderTile(
    binding: ActionBinding,
    entity: ServerElementEntityData.CardElementEntityData,
    modifier: Modifier
) {
    val m = entity.data
    // The artwork comes from the link's second value, but the title below comes from the meta
    // thumbnail, so either can be present without the other.
    val detail = m.link?.second?.verticalArtwork?.basicImage?.detail
    if (detail != null) {
        val thumbnail = m.meta?.thumbnail
        val taggedModifier = TestTagModifiers.applyTestTag(modifier, keyPrefix + entity.sectionMetadata.id + keySeparator + entity.rank)
        val title = thumbnail?.data?.owner?.header?.metadata?.name ?: ""
        ClickableImage(title, detail, { sendUiEvent(binding, entity) }, taggedModifier)
    }
}

public fun sendUiEvent(binding: ActionBinding, entity: ServerElementEntityData.CardElementEntityData) {
    binding.onAction(UiEvent(entity, UiEvent.Type.Click))
}
