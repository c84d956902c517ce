package dpi

import android.content.Context

/**
 * The density the client asks its images in: the device's density class, with the context it was read from.
 */
data class DpiConfig(val key: DpiKey, val context: Context)
