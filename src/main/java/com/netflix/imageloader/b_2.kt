package com.netflix.imageloader

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.produceState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.layout.ContentScale
import provider.LocalImageRepository

/** Network images in Compose, loaded through the provided [ImageRepository]. */
object b_2 {
    /** Shows the image at [url]; a plain placeholder while it loads, when it fails or without a repository. */
    @Composable
    fun a(
        url: String?,
        contentDescription: String?,
        modifier: Modifier = Modifier,
        contentScale: ContentScale = ContentScale.Fit,
    ) {
        val repository = LocalImageRepository.current
        val image by produceState<ImageBitmap?>(null, url, repository) {
            value = if (url != null && repository != null) runCatching { repository.loadImage(url) }.getOrNull() else null
        }
        val bitmap = image
        if (bitmap != null) {
            Image(bitmap = bitmap, contentDescription = contentDescription, modifier = modifier, contentScale = contentScale)
        } else {
            Box(modifier.background(Color(0xFF2F2F2F)))
        }
    }
}
