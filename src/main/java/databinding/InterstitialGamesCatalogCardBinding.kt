package databinding

import androidx.core.widget.NestedScrollView
import com.netflix.mediaclient.ui.widget.NetflixTextView

/** The views of layout interstitial_games_catalog_card. */
class InterstitialGamesCatalogCardBinding(
    @JvmField val rootView: NestedScrollView,
    @JvmField val title: NetflixTextView,
)
