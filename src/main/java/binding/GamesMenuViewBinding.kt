/*
 * Holds the views of the games menu button. Its inflate method builds them from games_menu_view
 * without attaching them to a parent.
 */
package binding

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.netflix.nfgsdk.R

/** The views of layout games_menu_view (the games menu button: avatar and welcome text). */
class GamesMenuViewBinding(
    @JvmField val root: ConstraintLayout,
    @JvmField val avatar: ImageView,
    @JvmField val contentLayout: ConstraintLayout,
    @JvmField val welcomeText: TextView,
) {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): GamesMenuViewBinding {
            // With a null parent and false, the root stays detached, and the caller must add it to
            // a view hierarchy.
            val root = inflater.inflate(R.layout.games_menu_view, null, false) as ConstraintLayout
            // contentLayout is the root itself. The !! calls throw NullPointerException if the
            // layout lacks the avatar or welcome_text id.
            return GamesMenuViewBinding(
                root,
                root.findViewById(R.id.avatar)!!,
                root,
                root.findViewById(R.id.welcome_text)!!,
            )
        }
    }
}
