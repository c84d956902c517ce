package sectionui

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.netflix.depp.api.ActionBinding
import com.netflix.depp.impl.pinot.model.ServerElementSectionData
import ui.lazy.SectionContext

@Composable
fun ContentSlot(
    sectionContext: SectionContext,
    actionBinding: ActionBinding,
    data: ServerElementSectionData,
    content: @Composable () -> Unit,
    modifier: Modifier = Modifier
) {
    // Renders only the inner content; the modifier is not applied.
    content()
}
