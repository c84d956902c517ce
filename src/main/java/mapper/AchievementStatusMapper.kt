package mapper

import app.adapters.FragmentRecord
import app.adapters.ItemData2
import app.adapters.ItemDetails
import com.netflix.games.discovery.models.GameSection
import com.netflix.games.discovery.models.GraphQLGame

/** Turns the discovery page's entries and fetched sections into the menu's game rows. */
object AchievementStatusMapper {

    /**
     * The row of the page entry [entity] (at [sectionCursor], row [sectionIndex] of the page
     * [requestId]): the one game its card leads to, when the card leads to a game. It has no more pages.
     */
    @JvmStatic
    fun mapToGameSection(requestId: String, sectionCursor: String, entity: FragmentRecord, sectionIndex: Int): GameSection {
        val card = entity.owner
        val game = card?.footer?.action?.coverImage?.let { target ->
            target.id.toIntOrNull()?.let { gameId ->
                GraphQLGame(
                    gameId = gameId,
                    unifiedEntityId = target.id,
                    trackingId = null,
                    gameInfo = GraphQLGame.GameInfo(GraphQLGame.AndroidGame(target.packageName)),
                    linkInfo = GraphQLGame.LinkInfo(card.header?.titleBlock?.pair?.universalLinkUri),
                )
            }
        }
        return GameSection(requestId, sectionCursor, sectionIndex, listOfNotNull(game), false, null)
    }

    /**
     * The row of the fetched [section] (at [sectionCursor], row [sectionIndex] of the page
     * [requestId]): the games of its entries, tracked by the section's track id, and where its next page starts.
     */
    @JvmStatic
    fun mapToGameSection(requestId: String, sectionCursor: String, section: ItemDetails, sectionIndex: Int): GameSection {
        val trackingId = section.media?.trackId
        val games = section.action?.edges.orEmpty().mapNotNull { edge ->
            edge.node?.treatment?.let { toGame(it, trackingId) }
        }
        return GameSection(
            requestId,
            sectionCursor,
            sectionIndex,
            games,
            section.action?.pageInfo?.hasNextPage ?: false,
            section.action?.pageInfo?.endCursor,
        )
    }

    /** The game an entry shows, when it shows one with a numeric id; its Android build isn't in the entry. */
    private fun toGame(item: ItemData2, trackingId: Int?): GraphQLGame? {
        val entity = item.extra ?: return null
        val gameId = entity.onGame?.fragment?.id?.toIntOrNull() ?: return null
        return GraphQLGame(
            gameId = gameId,
            unifiedEntityId = entity.unifiedEntityId,
            trackingId = trackingId,
            gameInfo = null,
            linkInfo = GraphQLGame.LinkInfo(item.link?.universalLinkUri),
        )
    }
}
