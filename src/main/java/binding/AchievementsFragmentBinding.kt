package binding

import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.core.widget.NestedScrollView
import com.airbnb.epoxy.EpoxyRecyclerView
import com.netflix.mediaclient.ui.widget.NetflixImageView
import com.netflix.mediaclient.ui.widget.NetflixTextView

/** The views of layout achievements_fragment; those a layout variant may lack are nullable. */
class AchievementsFragmentBinding(
    @JvmField val root: NestedScrollView,
    @JvmField val achievementCount: NetflixTextView,
    @JvmField val allAchievementsRecyclerView: EpoxyRecyclerView?,
    @JvmField val backButton: NetflixImageView,
    @JvmField val listTitleLocked: ListTitleBinding?,
    @JvmField val listTitleUnlocked: ListTitleBinding?,
    @JvmField val lockedAchievementsRecyclerView: EpoxyRecyclerView?,
    @JvmField val offlineGroup: LinearLayout?,
    @JvmField val sublistTitlesContainer: FrameLayout?,
    @JvmField val unlockedAchievementsRecyclerView: EpoxyRecyclerView?,
)
