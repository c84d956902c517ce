package ui.lazy

/** What resolving a section hands back when it (or the page after it) is not ready to be shown yet. */
object HiddenLayout : RenderResult(1)
