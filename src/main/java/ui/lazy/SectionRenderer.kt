package ui.lazy

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.netflix.depp.api.ActionBinding
import element.ElementContext

/** Draws a server-driven container of type [T]: puts its rows into a lazy list, or draws it as a list of its own. */
interface SectionRenderer<T : ElementItem> {
    /** Adds [data]'s rows to [scope]; hands back [HiddenLayout] while part of it is not ready. */
    fun resolveSection(context: ElementContext, binding: ActionBinding, data: T, scope: LazyListScope, modifier: Modifier): RenderResult

    @Composable
    fun renderSection(context: SectionContext, binding: ActionBinding, item: T, modifier: Modifier)
}
