package databinding

import androidx.core.widget.NestedScrollView
import com.netflix.mediaclient.ui.widget.NetflixTextView

/** The views of layout interstitial_handles_card. */
class InterstitialHandlesCardBinding(
    @JvmField val rootView: NestedScrollView,
    @JvmField val title: NetflixTextView,
)
