package mapping

import android.content.Context
import android.content.ContextWrapper
import android.app.Activity

/** Finds the context whose resources the SDK's overlay text is read from. */
object AchievementStatusMapper {
    /**
     * The activity [context] belongs to (its resources carry the activity's configuration and
     * locale), or [context] itself when it wraps no activity.
     */
    @JvmStatic
    fun resolve(context: Context): Context {
        var current: Context? = context
        while (current is ContextWrapper) {
            if (current is Activity) return current
            current = current.baseContext
        }
        return context
    }
}
