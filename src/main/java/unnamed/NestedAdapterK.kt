package unnamed

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/** Sizes shared by the catalogue's composables. */
object NestedAdapterK {
    /** The width of a game's poster in rows and placeholders. */
    @JvmStatic
    fun posterWidth(): Dp = 110.dp
}
