package unnamed

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.netflix.games.discovery.uiInfra.api.DiscoveryRepo
import com.netflix.games.discovery.uiInfra.impl.DiscoveryRepoImpl
import com.netflix.mediaclient.ui.gdp.viewmodel.GameDetailPageRepository

/** Sizes shared by the catalogue's composables. */
object NestedAdapterK {
    /** The width of a game's poster in rows and placeholders. */
    @JvmStatic
    fun posterWidth(): Dp = 110.dp

    /**
     * The source of the game detail page. The tree has no operation for the page's server query
     * (PinotGameDetailPageQuery holds only its models), so every fetch fails and the page shows its error state.
     */
    @JvmStatic
    fun createAccessHolder(): GameDetailPageRepository = GameDetailPageRepository { gameId, _ ->
        throw IllegalStateException("no game detail source for game $gameId")
    }

    /** The source of the discovery pages and sections the menu shows. */
    @JvmStatic
    fun create(): DiscoveryRepo = DiscoveryRepoImpl()
}
