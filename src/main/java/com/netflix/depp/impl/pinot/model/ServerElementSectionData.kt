package com.netflix.depp.impl.pinot.model

import app.adapters.FragmentData2
import app.hash.SectionDataMarker
import com.apollographql.apollo3.api.Fragment
import ui.lazy.ElementItem

/**
 * One section of a server-driven page, by the kind of section the server sent: the pinot section
 * fragment, the request it came with, its place on the page, its cursor and track id, and for the
 * sections that load their entities page by page, where their next page starts.
 */
sealed interface ServerElementSectionData : ElementItem {
    override val data: FragmentData2
    val requestId: String
    val position: Int
    val cursor: String
    val trackId: Int?

    fun body(): Fragment.Data = data

    fun id(): String = data.id

    data class PrimarySectionData(
        override val data: FragmentData2,
        override val requestId: String,
        override val position: Int,
        override val cursor: String,
        override val trackId: Int?,
        override val endCursor: String?,
    ) : ServerElementSectionData, SectionDataMarker {
        override val id: String get() = data.id
        override val name: String? get() = data.name
        override val count: Int get() = data.rating?.content?.data?.count ?: 0
    }

    data class SecondarySectionData(
        override val data: FragmentData2,
        override val requestId: String,
        override val position: Int,
        override val cursor: String,
        override val trackId: Int?,
        override val endCursor: String?,
    ) : ServerElementSectionData, SectionDataMarker {
        override val id: String get() = data.id
        override val name: String? get() = data.name
        override val count: Int get() = data.owner?.data?.pinotEntityConnection?.count ?: 0
    }

    data class TertiarySectionData(
        override val data: FragmentData2,
        override val requestId: String,
        override val position: Int,
        override val cursor: String,
        override val trackId: Int?,
        override val endCursor: String?,
    ) : ServerElementSectionData, SectionDataMarker {
        override val id: String get() = data.id
        override val name: String? get() = data.name
        override val count: Int get() = data.metadata?.url?.list?.count ?: 0
    }

    /** A section showing one entity (the game being played, for one). */
    data class SingleItemSectionData(
        override val data: FragmentData2,
        override val requestId: String,
        override val position: Int,
        override val cursor: String,
        override val trackId: Int?,
    ) : ServerElementSectionData

    /** A section with no entities of its own (a heading, a banner). */
    data class PlainSectionData(
        override val data: FragmentData2,
        override val requestId: String,
        override val position: Int,
        override val cursor: String,
        override val trackId: Int?,
    ) : ServerElementSectionData
}
