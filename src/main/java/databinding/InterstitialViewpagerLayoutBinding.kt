package databinding

import android.widget.ImageButton
import androidx.cardview.widget.CardView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.netflix.mediaclient.ui.widget.NetflixTextButton

/** The views of layout interstitial_viewpager_layout (the handle interstitial dialog). */
class InterstitialViewpagerLayoutBinding(
    @JvmField val rootView: CardView,
    @JvmField val backButton: NetflixTextButton,
    @JvmField val closeButton: ImageButton,
    @JvmField val doneButton: NetflixTextButton,
    @JvmField val interstitialPager: ViewPager2,
    @JvmField val interstitialTabLayout: TabLayout,
    @JvmField val nextButton: NetflixTextButton,
)
