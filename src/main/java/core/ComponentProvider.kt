package core

import android.app.Activity

/** Hands out the components an activity's screens take their dependencies from. */
object ComponentProvider {
    @Volatile
    private var imageLoader: ImageLoaderComponent? = null

    @JvmStatic
    fun fromActivity(activity: Activity): Any =
        imageLoader ?: synchronized(this) {
            imageLoader ?: ImageLoaderComponent(activity.application).also { imageLoader = it }
        }
}
