package com.netflix.mediaclient.ui.gdp.viewmodel

/** Where the game detail page's data comes from. */
fun interface GameDetailPageRepository {
    /** Fetches the detail page of game [gameId]; throws when it can't be had. */
    suspend fun fetchGameDetailPage(gameId: Int, sharedMetadataUuid: String?): GameDetailPageData
}
