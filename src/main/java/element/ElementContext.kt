package element

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import app.hash.SectionContainer
import com.netflix.depp.api.ActionBinding
import com.netflix.depp.impl.pinot.model.ServerElementSectionData
import ui.lazy.RenderResult
import ui.lazy.SectionContext

/** A [SectionContext] that lays a page's sections out in a lazy list and follows its scrolling. */
interface ElementContext : SectionContext {
    /** Adds [section]'s rows to [scope]; hands back [ui.lazy.HiddenLayout] while the section is not ready. */
    fun resolveItem(binding: ActionBinding, scope: LazyListScope, section: ServerElementSectionData): RenderResult

    /** Watches [state] while [data] is shown (impressions, asking for the next page near the end). */
    @Composable
    fun renderItems(binding: ActionBinding, data: SectionContainer, state: LazyListState)
}
