package ui.lazy

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.netflix.depp.api.ActionBinding

/** Draws one server-driven entity of type [T]; user actions on it go to [ActionBinding.onAction]. */
interface ItemRenderer<T : ElementItem> {
    @Composable
    fun render(section: SectionContext, binding: ActionBinding, entity: T, modifier: Modifier)
}
