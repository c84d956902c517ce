package ui.lazy

/** What rendering a lazy-list item hands back: a marker carrying the renderer's code. */
open class RenderResult(@JvmField val code: Int)
