package com.netflix.games.discovery.models

/** A game of the catalogue as the server describes it. */
data class GraphQLGame(
    val gameId: Int,
    val unifiedEntityId: String,
    val trackingId: Int?,
    val gameInfo: GameInfo?,
    val linkInfo: LinkInfo?
) {
    /** The game's Android build, when it has one. */
    data class GameInfo(val androidGame: AndroidGame?)

    data class AndroidGame(val packageName: String?)

    /** Where the game's universal link points. */
    data class LinkInfo(val universalLinkUri: String?)
}
