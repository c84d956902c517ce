/*
 * Renders a server-driven section as a full-width lazy column whose items come from resolving each
 * section of a page. Both composable paths declare a LazyColumn whose content lambda calls
 * resolveSectionState through addPageItems or addSectionItems. They then pass the same list state
 * to the context's renderItems. resolveSectionState chooses between HiddenLayout and
 * StringDecoder, and a HiddenLayout result adds one fallback item drawn through AccessHolder.
 */
package app.ui.lazylist

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.hash.SectionContainer
import com.netflix.depp.api.ActionBinding
import com.netflix.depp.impl.pinot.model.ServerElementPageData
import com.netflix.depp.impl.pinot.model.ServerElementSectionData
import element.AccessHolder
import element.ElementContext
import ui.lazy.ElementItem
import ui.lazy.HiddenLayout
import ui.lazy.RenderResult
import ui.lazy.SectionContext
import ui.lazy.SectionRenderer
import ui.lazy.StringDecoder

class ServerElementRenderer : SectionRenderer<SectionContainer> {
	/**
	 * Delegates to the companion, so the entry point and the lazy column content reach the same
	 * decision for the same data.
	 */
	override fun resolveSection(context: ElementContext, binding: ActionBinding, data: SectionContainer, scope: LazyListScope, modifier: Modifier): RenderResult {
		return resolveSectionState(context, binding, data, scope, modifier)
	}

	@Composable
	override fun renderSection(context: SectionContext, binding: ActionBinding, item: SectionContainer, modifier: Modifier) {
		// Takes the path without content padding.
		renderPlaceholder(context, binding, item, modifier)
	}

	/**
	 * Like renderPlaceholder, but applies properties as content padding and fills the column
	 * through addPageItems.
	 */
	@Composable
	fun renderLazyColumn(
		context: SectionContext,
		binding: ActionBinding,
		data: SectionContainer,
		properties: PaddingValues,
		modifier: Modifier
	) {
		// Remembered so the scroll position survives recomposition and renderItems gets the same
		// state the column uses.
		val lazyState = rememberLazyListState()

		LazyColumn(
			modifier = modifier.fillMaxWidth(),
			state = lazyState,
			contentPadding = properties,
			content = { addPageItems(this@ServerElementRenderer, context, binding, data, this) }
		)

		(context as ElementContext).renderItems(binding, data, lazyState)
	}

	@Composable
	fun renderPlaceholder(context: SectionContext, binding: ActionBinding, data: SectionContainer, modifier: Modifier) {
		val lazyState = rememberLazyListState()

		LazyColumn(
			modifier = modifier.fillMaxWidth(),
			state = lazyState,
			content = { addSectionItems(this@ServerElementRenderer, context, binding, data, this) }
		)

		(context as ElementContext).renderItems(binding, data, lazyState)
	}

	companion object {
		var decodeTable: CharArray? = null

		private var apiMessage: String = ""
		private var valuesMessage: String = ""
		private var pageDataMessage: String = ""
		private var lazyScopeMessage: String = ""
		private var apiArgMessage: String = ""
		private var pageMessage: String = ""
		private var contextMessage: String = ""
		private var modifierArgMessage: String = ""
		private var elementArgMessage: String = ""
		private var scopeArgMessage: String = ""
		private var companionMessage: String = ""
		private var ownerMessage: String = ""
		private var paddingMessage: String = ""
		private var receiverMessage: String = ""

		/**
		 * With isUpdate true, every field is assigned twice: once by the nested call and once
		 * below.
		 */
		private fun initStrings(isUpdate: Boolean) {
			if (isUpdate) {
				initStrings(false)
			}

			receiverMessage = decodeString("")
			paddingMessage = decodeString("")
			ownerMessage = decodeString("")
			scopeArgMessage = decodeString("")
			elementArgMessage = decodeString("")
			modifierArgMessage = decodeString("")
			contextMessage = decodeString("")
			pageMessage = decodeString("")
			apiArgMessage = decodeString("")
			lazyScopeMessage = decodeString("")
			pageDataMessage = decodeString("")
			valuesMessage = decodeString("")
			apiMessage = decodeString("")
			companionMessage = decodeString("")
		}

		/**
		 * Placed after the property declarations, so their initializers run first and do not
		 * overwrite the decoded values.
		 */
		init {
			initStrings(false)
		}

		/**
		 * Same XOR scheme as in TrackingPayload, but the table step adds 77 instead of 16, giving
		 * a different table.
		 */
		private fun decodeString(input: String): String {
			if (decodeTable == null) {
				decodeTable = CharArray(32767)
				var value = 3

				for (i in decodeTable!!.indices) {
					value = ((value xor i) + value + 77) % 63
					decodeTable!![i] = value.toChar()
				}
			}

			val result = CharArray(input.length)
			val chars = input.toCharArray()

			for (i in input.indices) {
				result[i] = (chars[i].code xor decodeTable!![i].code).toChar()
			}

			return String(result)
		}

		/**
		 * Only PageData can be shown, and any other container returns HiddenLayout at once. The
		 * modifier argument is not read.
		 */
		fun resolveSectionState(
			context: SectionContext,
			binding: ActionBinding,
			data: SectionContainer,
			scope: LazyListScope,
			modifier: Modifier
		): RenderResult {
			val pageData = when (data) {
				is ServerElementPageData.PageData -> data
				else -> return HiddenLayout
			}

			// Sections are resolved in order against the lazy scope, and the first HiddenLayout
			// returns immediately, so later sections are not resolved. The cast throws if context
			// is not an ElementContext.
			pageData.sections.forEach { section ->
				val state = (context as ElementContext).resolveItem(binding, scope, section)
				if (state == HiddenLayout) {
					return HiddenLayout
				}
			}

			// A missing subtitle or pageInfo makes paging null, and null == true is false, so the
			// result is StringDecoder. Example: hasNextPage true with binding.visible false gives
			// HiddenLayout, while visible true gives StringDecoder.
			val paging = pageData.data.subtitle?.pageInfo
			return if (paging?.hasNextPage == true && !binding.visible) {
				HiddenLayout
			} else {
				StringDecoder
			}
		}

		fun addPageItems(
			component: ServerElementRenderer,
			context: SectionContext,
			binding: ActionBinding,
			data: SectionContainer,
			scope: LazyListScope
		) {
			// Runs while the lazy list builds its content, so each resolveItem call can add items
			// to scope. Only a HiddenLayout outcome appends the single fallback item after them.
			if (resolveSectionState(
					context,
					binding,
					data,
					scope,
					Modifier
				) == HiddenLayout
			) {
				scope.item {
					// AccessHolder.instance() is called when this item is composed, not when it is
					// added to the scope.
					AccessHolder.instance().renderItem(data, Modifier)
				}
			}
		}

		/**
		 * Same steps as addPageItems, used as the content builder for renderPlaceholder.
		 */
		fun addSectionItems(
			component: ServerElementRenderer,
			context: SectionContext,
			binding: ActionBinding,
			data: SectionContainer,
			scope: LazyListScope
		) {
			if (resolveSectionState(context, binding, data, scope, Modifier) == HiddenLayout) {
				scope.item {
					AccessHolder.instance().renderItem(data, Modifier)
				}
			}
		}
	}
}
