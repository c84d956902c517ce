package app.hash

import app.adapters.TitledFooterData
import ui.lazy.ElementItem

/** A server-driven page: the page fragment it was built from. */
interface SectionContainer : ElementItem {
    override val data: TitledFooterData
}
