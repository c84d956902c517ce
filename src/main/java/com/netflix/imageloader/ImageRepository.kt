/*
 * Defines a suspending image-loading contract and a factory that builds the default implementation
 * from the component attached to an activity.
 */
package com.netflix.imageloader

import android.app.Activity
import androidx.compose.ui.graphics.ImageBitmap
import core.ComponentProvider
import core.DefaultImageRepository
import core.ImageLoaderComponent

interface ImageRepository {

    suspend fun loadImage(url: String): ImageBitmap

    companion object {
        fun forActivity(activity: Activity): ImageRepository {
            // The cast throws ClassCastException if the activity's component is not an
            // ImageLoaderComponent.
            val component = ComponentProvider.fromActivity(activity) as ImageLoaderComponent
            return DefaultImageRepository(component)
        }
    }
}
