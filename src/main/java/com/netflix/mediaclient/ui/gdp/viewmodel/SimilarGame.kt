/*
 * Holds one game's summary (id, title, genre, artwork URL, unified entity id and an optional
 * shared metadata UUID) as a data class. Its toString chains companion labels and values onto a
 * StringBuilder. It then passes that builder, the nullable UUID and ')' to
 * StringDecoder.appendPair, whose result is the returned string. A companion init block fills the
 * lateinit labels through loadStrings before toString reads them.
 */
package com.netflix.mediaclient.ui.gdp.viewmodel

import app.text.StringDecoder

/**
 * sharedMetadataUUID is the only nullable property; every other value is always present.
 */
data class SimilarGame(
    val id: Int,
    val title: String,
    val genre: String,
    val artworkUrl: String,
    val unifiedEntityId: String,
    val sharedMetadataUUID: String?
) {
    /**
     * The builder starts from toStringPrefix, so id comes right after it with no label.
     * sharedMetadataUUID is not appended here: it goes to appendPair separately, after its label.
     */
    override fun toString(): String = StringDecoder.appendPair(
        StringBuilder(toStringPrefix)
            .append(id)
            .append(titleLabel)
            .append(title)
            .append(genreLabel)
            .append(genre)
            .append(artworkUrlLabel)
            .append(artworkUrl)
            .append(unifiedEntityIdLabel)
            .append(unifiedEntityId)
            .append(sharedMetadataUUIDLabel),
        sharedMetadataUUID,
        ')'
    )

    private companion object {
        lateinit var toStringPrefix: String
        lateinit var titleLabel: String
        lateinit var genreLabel: String
        lateinit var artworkUrlLabel: String
        lateinit var unifiedEntityIdLabel: String
        lateinit var sharedMetadataUUIDLabel: String
        lateinit var titleParamName: String
        lateinit var genreParamName: String
        lateinit var artworkUrlParamName: String
        lateinit var unifiedEntityIdParamName: String

        // Runs when the companion is first initialized, so the labels are assigned before any
        // toString call.
        init {
            loadStrings(false)
        }

        // Fills the label strings used by toString.
        fun loadStrings(reload: Boolean) {
            // A true reload runs the assignments twice, once through the nested false call and
            // once below.
            if (reload) {
                loadStrings(false)
            }
            unifiedEntityIdParamName = GameDetailPageData.decodeString("")
            genreLabel = GameDetailPageData.decodeString("")
            sharedMetadataUUIDLabel = GameDetailPageData.decodeString("")
            toStringPrefix = GameDetailPageData.decodeString("")
            genreParamName = GameDetailPageData.decodeString("")
            artworkUrlLabel = GameDetailPageData.decodeString("")
            artworkUrlParamName = GameDetailPageData.decodeString("")
            titleLabel = GameDetailPageData.decodeString("")
            unifiedEntityIdLabel = GameDetailPageData.decodeString("")
            titleParamName = GameDetailPageData.decodeString("")
        }
    }
}
