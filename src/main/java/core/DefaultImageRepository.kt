/*
 * Waits for a Glide bitmap on the IO dispatcher, because the future's get blocks, then returns a
 * copy as a Compose image.
 */
package core

import android.graphics.Bitmap
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import com.netflix.imageloader.ImageRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Loads images by URL through the component's Glide, off the main thread. */
class DefaultImageRepository(private val component: ImageLoaderComponent) : ImageRepository {

    override suspend fun loadImage(url: String): ImageBitmap = withContext(Dispatchers.IO) {
        val target = component.requestManager.asBitmap().load(url).submit()
        try {
            val bitmap = target.get()
            // The copy (ARGB_8888 when the bitmap reports no config) stays valid after the clear
            // in finally hands the original back to Glide.
            bitmap.copy(bitmap.config ?: Bitmap.Config.ARGB_8888, false).asImageBitmap()
        } finally {
            component.requestManager.clear(target)
        }
    }
}
