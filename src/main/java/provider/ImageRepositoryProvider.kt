package provider

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.staticCompositionLocalOf
import com.netflix.imageloader.ImageRepository

/** The image repository the composables below a provider load their images from. */
val LocalImageRepository = staticCompositionLocalOf<ImageRepository?> { null }

@Composable
fun ImageRepositoryProvider(imageRepository: ImageRepository, content: @Composable () -> Unit) {
    CompositionLocalProvider(LocalImageRepository provides imageRepository, content = content)
}
