package ui.lazy

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.ui.Modifier
import com.apollographql.apollo3.api.Fragment
import com.netflix.depp.api.ActionBinding

/**
 * Adds fragment items to a lazy list.
 */
abstract class LazyFragmentItems() {

	companion object {

		/**
		 * Adds [data] as one item of [scope], keyed by the item itself and typed
		 * by its class name, and renders it through [section].
		 */
		@JvmStatic
		fun <I: Fragment.Data, T : ElementItem> renderItem(
				section: ItemRenderer<T>,
				sectionContext: SectionContext,
				item: ActionBinding,
				data: T,
				scope: LazyListScope,
				modifier: Modifier) : RenderResult {
			scope.item(data, contentType = data::class.simpleName) {
				section.render(sectionContext, item, data, modifier)
			}
			return StringDecoder
		}
	}
}
