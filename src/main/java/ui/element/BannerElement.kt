/*
 * Renders a grid entity as a clickable image only when its vertical artwork detail exists, and
 * tags the modifier with a key made from the section id and rank. A click sends a click UiEvent
 * for the same entity through the action binding.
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
public fun renderBanner(
    binding: ActionBinding,
    entity: ServerElementEntityData.GridElementEntityData,
    modifier: Modifier
) {
    val firstObject = entity.data
    // A null at any step of this chain gives null, and then nothing is drawn for the entity.
    val detail = firstObject.meta?.artwork?.verticalArtwork?.basicImage?.detail
    if (detail != null) {
        val thumbnail = firstObject.meta?.thumbnail
        val taggedModifier = TestTagModifiers.applyTestTag(modifier, keyPrefix + entity.sectionMetadata.id + keySeparator + entity.rank)
        // The title falls back to an empty string when the thumbnail path is incomplete.
        val title = thumbnail?.data?.owner?.header?.metadata?.name ?: ""
        ClickableImage(title, detail, {
            sendUiEvent(binding, entity)
        }, taggedModifier)
    }
}

public fun sendUiEvent(binding: ActionBinding, entity: ServerElementEntityData.GridElementEntityData) {
    binding.onAction(UiEvent(entity, UiEvent.Type.Click))
}
