package binding

import com.netflix.mediaclient.ui.widget.NetflixTextView

/** The views of a sublist title of the achievements screen (the title is its own root). */
class ListTitleBinding(
    @JvmField val root: NetflixTextView,
    @JvmField val title: NetflixTextView,
)
