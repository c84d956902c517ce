package binding

import com.netflix.mediaclient.ui.widget.NetflixTextView

/** The views of an achievements list title: the title text is the root itself. */
class ListTitleBinding(
    @JvmField val root: NetflixTextView,
    @JvmField val title: NetflixTextView,
)
