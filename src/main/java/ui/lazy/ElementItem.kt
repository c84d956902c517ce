package ui.lazy

import com.apollographql.apollo3.api.Fragment

/** One thing a server-driven list shows (a page, a section or an entity), with the fragment it was read from. */
interface ElementItem {
    val data: Fragment.Data
}
