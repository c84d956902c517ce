package core

import android.content.Context
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager

/** The image loader's parts for one app: the Glide request manager of its context. */
class ImageLoaderComponent(context: Context) {
    private val appContext = context.applicationContext

    val requestManager: RequestManager get() = Glide.with(appContext)
}
