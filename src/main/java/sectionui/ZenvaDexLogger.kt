/*
 * Draws a server-driven section in one column, with an optional headline label above the caller's
 * content.
 */
package sectionui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.netflix.depp.api.ActionBinding
import com.netflix.depp.impl.pinot.model.ServerElementSectionData
import designsystem.components.AppText
import designsystem.text.TextStyleConfig
import ui.lazy.SectionContext

/** A section in the multi-headline treatment: the treatment's headline, when it has one, above the content. */
@Composable
fun ZenvaDexLogger(
    sectionContext: SectionContext,
    actionBinding: ActionBinding,
    data: ServerElementSectionData,
    content: @Composable () -> Unit,
    modifier: Modifier = Modifier
) {
    Column(modifier = modifier) {
        // Null when the thumbnail, its multi-headline treatment or that treatment's label is
        // missing; in that case only the content shows.
        val headline: String? = data.data.thumbnail?.pinotMultiHeadlineSectionTreatment?.label
        if (headline != null) {
            // The label spans the full width, inset 12 dp on both sides, with 4 dp above and 6 dp
            // below.
            AppText(headline, Modifier.padding(start = 12.dp, top = 4.dp, end = 12.dp, bottom = 6.dp).fillMaxWidth(), style = TextStyleConfig.Label)
        }
        content()
    }
}
